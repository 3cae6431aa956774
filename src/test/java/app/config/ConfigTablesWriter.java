/*
 * Generates the serialized config tables used by the game and its tests. main builds each table's
 * rows from inline values through row, which fills fields by reflection. write then serializes the
 * whole table object into one file per table under the target directory. The six tables are
 * independent, so their order in main only decides which files already exist if a later step
 * throws.
 */
package app.config;

import com.quatelio.fireice.config.dailyCf.DailyCf;
import com.quatelio.fireice.config.dailyCf.DailyCfR;
import com.quatelio.fireice.config.levelCf.LevelCf;
import com.quatelio.fireice.config.levelCf.LevelCfR;
import com.quatelio.fireice.config.petCf.PetCf;
import com.quatelio.fireice.config.petCf.PetCfR;
import com.quatelio.fireice.config.skinCf.SkinCf;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.spinCf.SpinCf;
import com.quatelio.fireice.config.spinCf.SpinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCf;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the six config tables that ConfigRegistry reads (Java serialization of the table classes):
 * mvn test-compile, then java -cp target/test-classes:target/classes:$(dependencies) app.config.ConfigTablesWriter
 * [dir] (default src/main/assets/configs). Reward types: 0 GOLD, 1 LIFE, 2 SKIN; skin types: 0 PREMIUM,
 * 1 RESCUE, 2 GOLD.
 */
public class ConfigTablesWriter {

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : "src/main/assets/configs";
        // Each pair gives a spin row's two fields after its id, and the id is the position plus
        // one; {2, 1} at position 6 is spin 7.
        int[][] spin = {{0, 100}, {1, 1}, {0, 200}, {0, 500}, {1, 2}, {0, 300}, {2, 1}, {0, 100}, {1, 1}, {0, 1000}, {1, 3}, {0, 200}};
        List<SpinCfR> spins = new ArrayList<>();
        for (int i = 0; i < spin.length; i++) spins.add(row(SpinCfR.class, i + 1, spin[i][0], spin[i][1]));
        write(dir + "/SpinCf", new SpinCf(spins));

        List<SpinProgressCfR> progress = new ArrayList<>();
        progress.add(row(SpinProgressCfR.class, 1, 5, 0, 500));
        progress.add(row(SpinProgressCfR.class, 2, 10, 1, 3));
        progress.add(row(SpinProgressCfR.class, 3, 20, 0, 2000));
        write(dir + "/SpinProgressCf", new SpinProgressCf(progress));

        // Rows 7-12 play the six maps again; rows 6 and 12 are rescue levels giving skins 4 and 5.
        List<LevelCfR> levels = new ArrayList<>();
        for (int id = 1; id <= 12; id++) {
            // Maps cycle through 1 to 6: id 8 gives (7 % 6) + 1 = 2, so it plays level2.
            int map = (id - 1) % 6 + 1;
            levels.add(row(LevelCfR.class, id, "level" + map, map == 6 ? (id == 6 ? 4 : 5) : 0, 0));
        }
        write(dir + "/LevelCf", new LevelCf(levels));

        List<SkinCfR> skins = new ArrayList<>();
        for (int id = 1; id <= 9; id++) {
            String name = id == 1 ? "Basic" : "Skin" + id;
            // The second field is 3 for ids 1 to 3 and 0 after that; (id - 1) / 3 gives skin type
            // 0 for ids 1 to 3, 1 for ids 4 to 6 and 2 for ids 7 to 9.
            skins.add(row(SkinCfR.class, id, id <= 3 ? 3 : 0, (id - 1) / 3, "Red_" + name, "Blue_" + name));
        }
        write(dir + "/SkinCf", new SkinCf(skins));

        List<PetCfR> pets = new ArrayList<>();
        pets.add(row(PetCfR.class, 1, 5, "Pet1", 0, "Chick", "A little helper"));
        pets.add(row(PetCfR.class, 2, 10, "Pet2", 3, "Bat", "Flies beside you"));
        pets.add(row(PetCfR.class, 3, 20, "Pet3", 5, "Owl", "Wise and golden"));
        write(dir + "/PetCf", new PetCf(pets));

        // Day 7's {2, 1} is the only SKIN reward in this table.
        int[][] daily = {{0, 100}, {1, 1}, {0, 200}, {1, 2}, {0, 500}, {1, 3}, {2, 1}};
        List<DailyCfR> days = new ArrayList<>();
        for (int i = 0; i < daily.length; i++) days.add(row(DailyCfR.class, i + 1, daily[i][0], daily[i][1]));
        write(dir + "/DailyCf", new DailyCf(days));
    }

    /** A row with its instance fields set in declaration order (most rows have no setters). */
    static <R> R row(Class<R> type, Object... values) throws Exception {
        // The type needs a no-argument constructor, or getDeclaredConstructor throws
        // NoSuchMethodException.
        R row = type.getDeclaredConstructor().newInstance();
        int i = 0;
        for (Field f : type.getDeclaredFields()) {
            // Static fields take no value, so a constant does not use up one of the values.
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            // Field.set unboxes Integer values into int fields. Too few values throws
            // ArrayIndexOutOfBoundsException, a mismatched type throws IllegalArgumentException,
            // and extra values are ignored.
            f.set(row, values[i++]);
        }
        return row;
    }

    static void write(String path, Object table) throws Exception {
        // FileOutputStream overwrites any existing file and fails if the directory is missing;
        // try-with-resources closes the stream even when writeObject throws.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(table);
        }
    }
}
