/*
 * Loads six game configuration objects by Java deserialization from internal asset files under
 * configs/ and keeps them in public fields of one shared registry. getInstance creates the
 * registry lazily on its first call. loadConfigs must then run before any field is read, because
 * every field starts null. Files are read in a fixed order, each through its own
 * ObjectInputStream.
 */
package app.config;

import com.quatelio.fireice.config.dailyCf.DailyCf;
import com.quatelio.fireice.config.levelCf.LevelCf;
import com.quatelio.fireice.config.petCf.PetCf;
import com.quatelio.fireice.config.skinCf.SkinCf;
import com.quatelio.fireice.config.spinCf.SpinCf;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.ObjectInputStream;

public class ConfigRegistry {
    public DailyCf dailyConfig;
    public LevelCf levelConfig;
    public PetCf petConfig;
    public SkinCf skinConfig;
    public SpinCf spinConfig;
    public SpinProgressCf spinProgressConfig;
    public static ConfigRegistry instance;
    public static ConfigRegistry getInstance () {
        if (instance == null) {
            instance = new ConfigRegistry();
        }
        return instance;
    }
    /**
     * Each file must hold one serialized object of the matching class, or the cast throws
     * ClassCastException, which reaches the caller. The first IOException or
     * ClassNotFoundException stops the rest of the sequence and is only printed. For example, an
     * unreadable LevelCf leaves both spin configs loaded but level, skin, pet and daily still
     * null.
     */
    public void loadConfigs(){
        ObjectInputStream in = null;
        try {
            FileHandle file = Gdx.files.internal("configs/SpinCf");
            in = new ObjectInputStream(file.read());
            spinConfig = (SpinCf) in.readObject();
            in.close();
            file = Gdx.files.internal("configs/SpinProgressCf");
            in = new ObjectInputStream(file.read());
            spinProgressConfig = (SpinProgressCf) in.readObject();
            in.close();
            file = Gdx.files.internal("configs/LevelCf");
            in = new ObjectInputStream(file.read());
            levelConfig = (LevelCf) in.readObject();
            in.close();
            file = Gdx.files.internal("configs/SkinCf");
            in = new ObjectInputStream(file.read());
            skinConfig = (SkinCf) in.readObject();
            in.close();
            file = Gdx.files.internal("configs/PetCf");
            in = new ObjectInputStream(file.read());
            petConfig = (PetCf) in.readObject();
            in.close();
            file = Gdx.files.internal("configs/DailyCf");
            in = new ObjectInputStream(file.read());
            dailyConfig = (DailyCf) in.readObject();
            in.close();
        } catch (IOException | ClassNotFoundException exc) {
            exc.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
            }
        }
    }
}
