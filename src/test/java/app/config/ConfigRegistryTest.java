/*
 * Checks ConfigRegistry against the tables that ConfigTablesWriter writes, and checks the id
 * lookup of a table built in memory.
 */
package app.config;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.levelCf.LevelCf;
import com.quatelio.fireice.config.levelCf.LevelCfR;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ConfigRegistryTest {

    @Test
    public void loadsTheShippedTablesAndFindsRowsById() {
        // A headless libGDX application is created first, so the Gdx globals are set before
        // loadConfigs runs.
        new HeadlessApplication(new ApplicationAdapter() {});
        ConfigRegistry configs = new ConfigRegistry();
        configs.loadConfigs();
        assertEquals(12, configs.spinConfig.getAll().size());
        // Spin row 2 is {1, 1} in the writer, and reward type 1 is LIFE.
        assertEquals(RewardType.LIFE, configs.spinConfig.getSpinCf(2).getItem());
        // get(2) is the third progress row, written with 20 as its first value after the id.
        assertEquals(20, configs.spinProgressConfig.getAll().get(2).getRequire());
        // Level 6 is the writer's first rescue row and gives skin 4.
        assertEquals(4, configs.levelConfig.getLevelById(6).getSkin());
        assertEquals("Red_Skin9", configs.skinConfig.getSkinById(9).getSkinRed());
        assertEquals("Pet3", configs.petConfig.getPetById(3).getSkin());
        assertEquals(RewardType.SKIN, configs.dailyConfig.getById(7).getReward());
    }

    @Test
    public void lookupScansWhenIdsDoNotMatchPositionsAndTheLastMatchWins() {
        List<LevelCfR> rows = new ArrayList<>();
        // Ids 2, 3 and 2 sit at positions 0 to 2, so no id equals its position or its position
        // plus one.
        for (int id : new int[] {2, 3, 2}) {
            LevelCfR row = new LevelCfR();
            row.setId(id);
            rows.add(row);
        }
        LevelCf table = new LevelCf(rows);
        assertSame(rows.get(1), table.getLevelById(3));
        assertSame(rows.get(2), table.getLevelById(2));
        assertEquals(null, table.getLevelById(1));
        assertEquals(null, table.getLevelById(4));
    }
}
