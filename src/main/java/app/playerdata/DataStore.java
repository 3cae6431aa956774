/*
 * Keeps one PlayerData object in memory, saves it as JSON under one preferences key, and reads or
 * writes its public fields through slash-separated paths using reflection. loadPlayer must run
 * before anything calls save, because loadPlayer is the only method that assigns preferences;
 * createNewPlayer builds defaults when loading fails. set and putInMap walk the path, assign the
 * value, pass the changed path to pathListeners, and then write the whole object back. get walks
 * the same path but notifies no one and saves nothing.
 */
package app.playerdata;

import com.quatelio.fireice.data.dataSchema.LanguageSetting;
import com.quatelio.fireice.data.dataSchema.LoginData;
import com.quatelio.fireice.data.dataSchema.PlayerData;
import com.quatelio.fireice.data.dataSchema.SettingData;

import app.util.DateUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class DataStore {

    public PlayerData playerData;
    public Preferences preferences;

    /**
     * Receives the exact path string after each set, and two paths after each putInMap.
     */
    public PathListenerSet pathListeners = new PathListenerSet();


    public final void checkDailyReset() {
        LoginData loginData = playerData.login;
        // After seven claimed rewards the cycle starts again at zero with today's date. Because
        // the date is then today, the check below does not clear the flag during the same call.
        if (loginData.currentReward == 7) {
            System.out.println("Reset Login Reward");
            loginData.currentReward = 0;
            loginData.lastLoginDate = DateUtils.format(DateUtils.today());
            playerData.login = loginData;
            save();
        }

        // A stored date earlier than today reopens the daily claim by clearing isTodayRewarded.
        if (DateUtils.parse(loginData.lastLoginDate).before(DateUtils.today())) {
            loginData.isTodayRewarded = false;
            save();
        }
    }

    public void createNewPlayer() {
        PlayerData playerData = new PlayerData();
        this.playerData = playerData;

        playerData.currentLv = 1;
        playerData.gold = 1000;
        playerData.life = 10;
        playerData.ownedPet.add(1);

        LoginData loginData = new LoginData();
        loginData.currentReward = 0;
        loginData.lastLoginDate = DateUtils.format(DateUtils.today());
        loginData.isTodayRewarded = false;

        playerData.login = loginData;
        playerData.currentSkin = 1;
        playerData.ownedSkin = new ArrayList<Integer>();
        playerData.ownedSkin.add(1);
        playerData.lastLuckySpinTime = 0L;
        SettingData settingData = new SettingData();
        settingData.isMusicOn = true;
        settingData.isSoundOn = true;
        // EN is the fallback. The language is stored as an ordinal, so reordering the
        // LanguageSetting constants changes what saved values mean.
        settingData.lang = LanguageSetting.EN.ordinal();
        // The JVM language code is upper-cased to match a constant name, for example "en" becomes
        // "EN". valueOf throws IllegalArgumentException when no constant has that name.
        String lang = System.getProperty("user.language").toUpperCase();

        try {
            settingData.lang = LanguageSetting.valueOf(lang).ordinal();
        } catch (IllegalArgumentException e) {
            System.out.println("NOT SUPPORTED LANG");
            settingData.lang = LanguageSetting.EN.ordinal();
        }

        playerData.setting = settingData;

        playerData.isRate = false;

        playerData.savedGold = 0;

        playerData.currentPet = 1;

        playerData.spinCount =0;
        playerData.spinCountReward = 0;
        // Stored in whole seconds since the epoch, not milliseconds.
        playerData.goldTime = (long) Math.floor(System.currentTimeMillis() / 1000);
        save();
    }

    public boolean loadPlayer() {

        // The same name serves as the preferences file and as the key of the JSON string inside
        // it.
        preferences = Gdx.app.getPreferences("REDBLUEDATA");
        if (preferences != null) {
            String data = preferences.getString("REDBLUEDATA");
            Json json = new Json();

            playerData = json.fromJson(PlayerData.class, data);
            if (playerData != null) {
                checkDailyReset();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public Object get(String path) {
        // For example, "setting/isMusicOn" becomes [setting, isMusicOn]: the first segment reads
        // playerData.setting, and the second reads isMusicOn from that object.
        ArrayList<String> segments = PathUtil.splitPath(path);
        try {
            return getByPath(playerData, segments);
        } catch (NoSuchFieldException e) {
            System.out.println("DataModel: " + e.getClass());
        } catch (IllegalAccessException e) {
            System.out.println("DataModel: " + e.getClass());
        }

        return null;
    }

    /**
     * Consumes the segment list as it recurses, so callers must pass a fresh list. getField sees only
     * public fields, inherited ones included.
     */
    public Object getByPath(Object parent, ArrayList<String> segments) throws NoSuchFieldException, IllegalAccessException {
        String currentKey = segments.get(0);

        Field field = parent.getClass().getField(currentKey);
        Object object = field.get(parent);

        //Nếu mảng chỉ có 1 phần tử (trường hợp get số dư, singleValue, leaf)
        // => trả về đối tượng tương ứng
        if (segments.size() == 1) {
            return object;
        } else {
            //Dang tim theo & tham chieu duoc luu theo mangof
            segments.remove(0);
            return getByPath(object, segments);
        }
    }

    /**
     * Serialises the entire PlayerData each time, so every write rewrites the full record and
     * flushes it.
     */
    public final void save() {
        Json json = new Json();
        String data = json.toJson(playerData);
        preferences.putString("REDBLUEDATA", data);
        preferences.flush();
    }

    public void set(String path, Object newValue) {
        ArrayList<String> segments = PathUtil.splitPath(path);
        try {
            // The value is assigned before listeners hear of it, so a listener that calls get sees
            // the new value. save runs last.
            setByPath(playerData, newValue, segments);
            //Listen here to everything
            pathListeners.dispatch(path, newValue);
            save();
        } catch (NoSuchFieldException e) {
            System.out.println("Data Model: " + e.getMessage());
        } catch (IllegalAccessException e) {
            System.out.println("Data Model: " + e.getMessage());
        }
    }

    /**
     * Assigns only at the last segment and changes the intermediate objects in place instead of
     * replacing them. Like getByPath, it removes segments from the list it is given.
     */
    public void setByPath(Object object, Object value, ArrayList<String> segments) throws NoSuchFieldException, IllegalAccessException {
        String currentKey = segments.get(0);
        Field field = object.getClass().getField(currentKey);
        if (segments.size() == 1) {
            //Đến cuối
            field.set(object, value);
        } else {
            Object next = field.get(object);
            segments.remove(0);
            setByPath(next, value, segments);
        }
    }

    public void putInMap(String path, Object key, Object value) {
        //Chèn một đối tượng bất kỳ mà có dùng đối tượng khác làm khóa để định danh bằng PathUtil
        //Biến đổi thành đường dẫn như xnm/skins(The Path)/K_1(The Key)/winrate(property)
        // Trong Ví dụ path là xnm/skins/

        ArrayList<String> segments = PathUtil.splitPath(path);

        try {
            // Listeners are told twice: first under path/K_key with the inserted value, then under
            // the bare path with the whole map. A path ending in "/" gives "//" in the first
            // dispatched path.
            Object modified = putInMapByPath(playerData, value, segments, key);
            //Listen here

            pathListeners.dispatch(path + "/" + PathUtil.toKey(key), value);
            pathListeners.dispatch(path, modified);

            save();
        } catch (NoSuchFieldException e) {
            System.out.println("Data Model: " + e.getMessage() + "NoSuchFile - " + path);
        } catch (IllegalAccessException e) {
            System.out.println("Data Model: " + e.getMessage() + "Illegal");
        }
    }

    public Object putInMapByPath(Object object, Object value, ArrayList<String> segments, Object key) throws IllegalAccessException, NoSuchFieldException {
        String currentKey = segments.get(0);
        Field field = object.getClass().getField(currentKey);


        if (segments.size() == 1) {
            // A null map field is replaced by a new HashMap. An existing map is cast, updated in
            // place and assigned back.
            HashMap<String, Object> map = new HashMap<String, Object>();
            Object current = field.get(object);
            if (current != null) {
                map = (HashMap<String, Object>) current;
            }
            // Keys are always stored in K_ form, for example key 3 becomes "K_3".
            map.put(PathUtil.toKey(key), value);

            field.set(object, map);
            object = map;

        } else {
            //Trường hợp truy xuất đến đâu đó
            Object next = field.get(object);
            segments.remove(0);
            return putInMapByPath(next, value, segments, key);
        }
        // Returns the map itself, which putInMap passes to the listeners of the bare path.
        return object;
    }
}
