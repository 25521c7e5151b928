/*
 * Supplies the generic type ArrayList<SignalState> to Gson so SlotIdPool can deserialize its saved
 * slot list.
 */
package app.alarm.message;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.device.model.SignalState;

public class AlarmListTypeToken extends TypeToken<ArrayList<SignalState>>{
    public final SlotIdPool owner;

    public AlarmListTypeToken(SlotIdPool cloudMessageManager) {
        this.owner = cloudMessageManager;
    }
}
