/*
 * Wraps DataStore in a lazily created singleton that offers typed game operations: gold, lives,
 * levels, owned pets and skins, daily and spin rewards, gifts and settings. Each read calls
 * dataStore.get with a field path and casts the result. Each write goes through dataStore.set or
 * putInMap, which save the data and emit the changed path. initData must run first: it loads or
 * creates the player, then forwards DataStore path events into listenersByKey, where subscribers
 * register by exact path string.
 */
package app.playerdata;

import com.quatelio.fireice.config.common.RewardType;
import com.quatelio.fireice.config.dailyCf.DailyCfR;
import com.quatelio.fireice.config.skinCf.SkinCfR;
import com.quatelio.fireice.config.spinProgressCf.SpinProgressCfR;
import com.quatelio.fireice.data.dataSchema.LoginData;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.config.ConfigRegistry;
import app.dialog.base.DialogManager;
import app.event.util.Trigger;
import app.geom.Coord;
import app.model.reward.RewardSlot;
import app.util.DateUtils;
import app.util.GameConfig;

import java.util.HashMap;
import java.util.List;

public class GameState {

    public static GameState instance;

    public DataStore dataStore = null;

    /**
     * Maps an exact path such as "gold" or "setting/isMusicOn" to its subscribers. There is no
     * prefix matching, so "setting" subscribers hear nothing when "setting/isMusicOn" changes.
     */
    public HashMap<String, ValueListenerSet> listenersByKey = new HashMap<>();

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public void initData(Trigger ready) {
        dataStore = new DataStore();
        boolean hasLoaded = dataStore.loadPlayer();

        // ready is invoked before the forwarding listener below is added, so writes made inside
        // ready do not reach listenersByKey.
        if (hasLoaded) {
            if (ready != null) ready.invoke();
        } else {
            dataStore.createNewPlayer();
            if (ready != null) ready.invoke();
        }

        dataStore.pathListeners.listeners.add(new PathListenerSet.PathListener() {
            @Override
            public void onChanged(String path, final Object value) {
                notifyListeners(path, value);
            }
        });

    }

    public void addListener(String path, ValueListenerSet.ValueListener listener) {
        removeListener(path, listener);
        if (listenersByKey.containsKey(path)) {
            listenersByKey.get(path).listeners.add(listener);
        } else {
            ValueListenerSet set = new ValueListenerSet();
            set.listeners.add(listener);
            listenersByKey.put(path, set);
        }
    }


    public void removeListener(String path, ValueListenerSet.ValueListener listener) {
        if(listenersByKey.containsKey(path)) {
            listenersByKey.get(path).listeners.remove(listener);
        }
    }

    public final void notifyListeners(String path, Object value) {
        if (listenersByKey.containsKey(path)) {
            listenersByKey.get(path).dispatch(value);
        }
    }

    public boolean isLevelAvailable() {
        int currentLv = getCurrentLevel();
        // These conditions mirror the guards in levelUp, so this reports whether levelUp would
        // advance.
        if (currentLv != GameConfig.selectedLevel) return false;
        if (currentLv > ConfigRegistry.getInstance().levelConfig.records.size()) return false;
        return true;
    }

    /**
     * Only advances when the stored level equals GameConfig.selectedLevel and does not exceed the
     * record count. With 50 records, level 50 can still move to 51.
     */
    public void levelUp() {
        int currentLv = getCurrentLevel();
        if (currentLv != GameConfig.selectedLevel) return;
        if (currentLv > ConfigRegistry.getInstance().levelConfig.records.size()) return;

        currentLv++;
        dataStore.set("currentLv", currentLv);
    }

    public int collectSavedGold() {
        int saved = getSavedGold();
        // Zeroes savedGold by adding its negation, then credits the same amount to gold, and each
        // step saves and notifies separately. For example, savedGold 250 and gold 1000 become 0
        // and 1250, and 250 is returned.
        addSavedGold(-saved);
        addGold(saved);
        return saved;
    }

    public void setGoldTime(long value) {
        dataStore.set("goldTime", value);
    }

    public void setLastLuckySpinTime(long value) {
        dataStore.set("lastLuckySpinTime", value);
    }

    public void incrementPetAds(int petId) {
        // The returned map is the live object held in PlayerData, so the put below changes it in
        // place. set still runs so that "petAds" listeners fire and the data is saved.
        HashMap<String, Integer> petAds = (HashMap<String, Integer>)dataStore.get("petAds");
        // Pet 3 is counted under "K_3": an absent key becomes 1, then 2 on the next call.
        if(petAds.containsKey(PathUtil.toKey(petId))) {
            int current = petAds.get(PathUtil.toKey(petId));
            current += 1;
            petAds.put(PathUtil.toKey(petId), current);
        }else {
            petAds.put(PathUtil.toKey(petId),1);
        }
        dataStore.set("petAds", petAds);
    }

    public SpinProgressCfR claimSpinReward() {
        int current = getSpinCount();
        current += 1;
        dataStore.set("spinCount", current);

        List<SpinProgressCfR> records = ConfigRegistry.getInstance().spinProgressConfig.records;
        // Scans the records in list order and grants at most one per call: the first record whose
        // requirement the new count meets and whose id exceeds spinCountReward. spinCountReward
        // rises by one, not to that id. For example, with requirements 5 and 10 for ids 1 and 2, a
        // count of 10 and spinCountReward 0, id 1 is returned and spinCountReward becomes 1. At
        // count 11, id 2 follows.
        for (int i = 0; i < records.size(); i++) {
            SpinProgressCfR spinProgressCfR = records.get(i);
            if (spinProgressCfR.getRequire() <= current) {
                int lastGiftCount = (int) dataStore.get("spinCountReward");
                if(lastGiftCount < spinProgressCfR.getId()) {
                    lastGiftCount += 1;
                    dataStore.set("spinCountReward", lastGiftCount);
                    return spinProgressCfR;
                }
            }
        }

        // Returns null when no record qualifies, but the spin count has already been incremented
        // and saved.
        return null;
    }

    public void addGift(Coord coord) {
        // The gift is keyed as K_column, and getGift looks it up with the same prefix, so the id
        // passed to getGift must equal that column.
        dataStore.putInMap("gifts", coord.column, coord);
    }

    public RewardType claimDailyReward() {
        LoginData loginData = getLoginData();
        // If already claimed today, nothing changes and no dialog is shown.
        if (loginData.isTodayRewarded) return null;

        loginData.isTodayRewarded = true;
        // loginData is the object stored in PlayerData, so these changes are live at once.
        // currentReward selects the daily config entry, and checkDailyReset restarts the cycle
        // after 7.
        loginData.currentReward += 1;

        DailyCfR dailyCfR = ConfigRegistry.getInstance().dailyConfig.getById(loginData.currentReward);
        RewardType rewardType = dailyCfR.getReward();
        RewardSlot slot = new RewardSlot();

        // Only LIFE, GOLD and SKIN grant something here. Any other reward type still records the
        // claim and shows the dialog without setting an amount.
        switch (dailyCfR.getReward()) {
            case LIFE:
                slot.amount = dailyCfR.getAmount();
                addLife(dailyCfR.getAmount());
                break;
            case GOLD:
                slot.amount = dailyCfR.getAmount();
                addGold(dailyCfR.getAmount());
                break;
            case SKIN:
                // Tries a gold skin first, then a pre skin. If neither is left, 60000 gold is
                // given instead, the reported type becomes GOLD and slot.skin stays null.
                SkinCfR skin = ConfigRegistry.getInstance().skinConfig.getAvailableGoldSkin();
                if (skin == null) {
                    skin = ConfigRegistry.getInstance().skinConfig.getAvailablePreSkin();
                }
                if (skin == null) {
                    //Nếu không còn skin thì phần thưởng sẽ phải là gold
                    addGold(60000);
                    rewardType = RewardType.GOLD;
                    slot.amount = 60000;
                }else{
                    //Nếu có skin còn lại
                    unlockSkin(skin.getId());
                }
                slot.skin = skin;
                break;
        }

        loginData.lastLoginDate = DateUtils.format(DateUtils.today());
        // Setting the same object again is what fires the "login" listeners and saves the claim.
        dataStore.set("login", loginData);

        slot.reward = rewardType;
        DialogManager.getInstance().showWithData(DialogIndex.GET, slot);
        return rewardType;
    }

    public int getGold() {
        // Each getter casts to a primitive, so the PlayerData field must box to the matching type:
        // Integer for the int getters and Long for getLastLuckySpinTime and getGoldTime.
        return (int) dataStore.get("gold");
    }

    public int getCurrentLevel() {
        return (int) dataStore.get("currentLv");
    }

    public int getLife() {
        return (int) dataStore.get("life");
    }

    public int getCurrentPet() {
        return (int) dataStore.get("currentPet");
    }

    public int getCurrentSkin() {
        return (int) dataStore.get("currentSkin");
    }

    public long getLastLuckySpinTime() {
        return (long) dataStore.get("lastLuckySpinTime");
    }

    public boolean ownsPet(int id) {
        List<Integer> allPets = (List<Integer>) dataStore.get("ownedPet");

        if (allPets.contains(id)) return true;
        else return false;
    }

    public boolean ownsSkin(int id) {
        List<Integer> allSkins = (List<Integer>) dataStore.get("ownedSkin");

        if (allSkins.contains(id)) return true;
        else return false;
    }

    //check xem skin được unlock theo rescue gift hay không===
    public boolean hasRescueSkin(int id) {
        List<Integer> allRescue = (List<Integer>) dataStore.get("rescueSkin");

        if (allRescue.contains(id)) return true;
        else return false;
    }

    public void addGold(int amount) {
        int gold = getGold() + amount;
        dataStore.set("gold", gold);
    }

    public void addLife(int life) {
        int current = getLife() + life;
        dataStore.set("life", current);
    }

    //unlock pet ơ đây=========================================================================
    public boolean unlockPet(int id) {
        // The list is changed in place and then set again so listeners fire and the data is saved.
        // An already owned id returns false and writes nothing.
        List<Integer> previous = (List<Integer>) dataStore.get("ownedPet");

        //Nhỡ thằng kia chưa sở hữu nó mới add v
        if (!previous.contains(id)) {
            previous.add(id);
            dataStore.set("ownedPet", previous);
            return true;
        } else return false;
    }

    //unlock skin tại đây======================================================================
    public boolean unlockSkin(int id) {
        List<Integer> previous = (List<Integer>) dataStore.get("ownedSkin");

        //Nhỡ thằng kia chưa sở hữu nó mới add
        if (!previous.contains(id)) {
            previous.add(id);
            dataStore.set("ownedSkin", previous);
            // Unlocking a skin also equips it, which causes a second save and a "currentSkin"
            // notification.
            setCurrentSkin(id);
            return true;
        } else return false;
    }

    //Thêm cái rescue skin vào đây================================================================
    public boolean addRescueSkin(int id) {
        // Unlike unlockSkin, adding a rescue skin does not equip it.
        List<Integer> previous = (List<Integer>) dataStore.get("rescueSkin");

        if (!previous.contains(id)) {
            previous.add(id);
            dataStore.set("rescueSkin", previous);
            return true;
        } else return false;
    }

    public void setCurrentPet(int id) {
        dataStore.set("currentPet", id);
    }

    public void setCurrentSkin(int id) {
        dataStore.set("currentSkin", id);
    }


    // Một số hàm get khác=========================
    public Coord getGift(int skinId) {
        HashMap<String, Coord> giftList = (HashMap<String, Coord>)dataStore.get("gifts");
        if(giftList.containsKey(PathUtil.toKey(skinId))) {
            return giftList.get(PathUtil.toKey(skinId));
        }else {
            return null;
        }
    }

    public LoginData getLoginData() {
        return (LoginData) dataStore.get("login");
    }

    public long getGoldTime() {
        return (long) dataStore.get("goldTime");
    }

    public int getPetAds(int petId) {
        HashMap<String, Integer> petAds = (HashMap<String, Integer>) dataStore.get("petAds");
        // A pet that has never been counted reads as 0.
        if(petAds.containsKey(PathUtil.toKey(petId))) {
            return petAds.get(PathUtil.toKey(petId));
        }else {
            return 0;
        }
    }

    public int getSavedGold() {
        return (int) dataStore.get("savedGold");
    }

    public void addSavedGold(int gold) {
        int current = getSavedGold();
        current += gold;
        dataStore.set("savedGold", current);
    }

    public int getSpinCount() {
        return (int) dataStore.get("spinCount");
    }

    public boolean isMusicMuted() {
        return !(boolean) (dataStore.get("setting/isMusicOn"));
    }

    public boolean isSoundMuted() {
        return !(boolean) (dataStore.get("setting/isSoundOn"));
    }

    public void toggleMusic() {
        // Writes the current muted state as the new on flag, which flips it: when music is on it
        // is not muted, so isMusicOn becomes false.
        dataStore.set("setting/isMusicOn", isMusicMuted());
    }

    public void toggleSound() {
        dataStore.set("setting/isSoundOn", isSoundMuted());
    }
}
