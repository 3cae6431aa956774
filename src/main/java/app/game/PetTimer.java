/*
 * Pays pet gold through GameState: construction credits whole 30-second intervals since the saved
 * gold time for the current pet, stamps the time and follows later currentPet changes. update then
 * adds one pet gold amount per 30 seconds of summed delta.
 */
package app.game;

import com.quatelio.fireice.config.petCf.PetCfR;

import app.config.ConfigRegistry;
import app.playerdata.GameState;
import app.playerdata.ValueListenerSet;

public class PetTimer {

    public float elapsed = 0;
    public PetCfR pet;

    public PetTimer() {
        long now = System.currentTimeMillis() / 1000;
        long last = GameState.getInstance().getGoldTime();
        long diff = now - last;

        // Offline reward counts whole 30-second intervals. For example, 95 s gives 3, and with a
        // pet gold of 2 that adds 6. If the stored time is ahead of now, nothing is added.
        long intervals = diff / 30;
        int sign = diff < 0 ? -1 : diff == 0 ? 0 : 1;
        int petId = GameState.getInstance().getCurrentPet();

        pet = ConfigRegistry.getInstance().petConfig.getPetById(petId);

        if (pet != null && sign > 0) {
            GameState.getInstance().addSavedGold((int) intervals * pet.getGold());
        }

        // Stamped whether or not gold was added, so a later construction measures only from this
        // moment.
        GameState.getInstance().setGoldTime(now);

        GameState.getInstance().addListener("currentPet", new ValueListenerSet.ValueListener() {
            @Override
            public void invoke(Object newValue) {
                int petId = (Integer) newValue;

                setPet(ConfigRegistry.getInstance().petConfig.getPetById(petId));
            }
        });
    }

    private PetCfR setPet(PetCfR pet) {
        this.pet = pet;
        return pet;
    }

    public void update(float delta) {
        elapsed += delta;
        if (elapsed < 30) return;

        // Reset to zero rather than reduced by 30, so the overshoot is dropped: at 29.8 s a 0.5 s
        // delta reaches 30.3 and 0.3 s is lost.
        elapsed = 0;

        if(pet != null) {
            GameState.getInstance().addSavedGold(pet.getGold());
            GameState.getInstance().setGoldTime(System.currentTimeMillis() / 1000);
        }
    }

}
