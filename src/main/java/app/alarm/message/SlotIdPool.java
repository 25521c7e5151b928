/*
 * Keeps a fixed pool of five slot ids, each a SignalState whose strength holds the id and whose
 * connected flag marks it in use. acquireId hands out the first free id in list order, or reuses
 * the front one when all are taken. Releasing or reusing an id moves it to the back of the list,
 * so the front holds the id touched longest ago. The order is saved through SystemConfig and
 * reloaded in the constructor.
 */
package app.alarm.message;

import android.text.TextUtils;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.alarm.api.SlotPoolApi;
import app.config.SystemConfig;
import app.device.model.SignalState;

public class SlotIdPool implements SlotPoolApi {

    /**
     * Created lazily by the synchronized getInstance, so all callers share one pool.
     */
    public static SlotPoolApi instance = null;

    public final int maxSlots = 5;

    public ArrayList<SignalState> slots = new ArrayList<>();

    public static synchronized SlotPoolApi getInstance() {
        if(instance == null) {
            instance = new SlotIdPool();
        }

        return instance;
    }

    public SlotIdPool() {
        CustomApplication.getInstance().getApplicationContext();

        // Fresh pool: ids 0 to 4, all free, built only when no saved list exists.
        if(!this.loadSlots())
        {
            // 初始化slots池
            for (int i = 0; i < maxSlots; i++) {
                SignalState signalState = new SignalState();
                signalState.setStrength(i);
                signalState.setConnected(false);
                slots.add(signalState);
            }
        }
    }

    /**
     * 从池中取出一个id
     */
    @Override
    public synchronized int acquireId() {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isConnected()) {
                slots.get(i).setConnected(true);
                return slots.get(i).getStrength();
            }
        }

        // 使用最早使用的那个id, 然后重新排序
        SignalState signalState = slots.get(0);
        // All five are in use: the front id, e.g. 0 in order 0,1,2,3,4, moves to the back giving
        // 1,2,3,4,0 and is handed out again while still marked connected.
        slots.remove(0);
        slots.add(slots.size(), signalState);

        // 更新序列
        saveSlots(false);
        return signalState.getStrength();
    }

    /**
     * 释放一个id
     */
    @Override
    public synchronized void releaseId(int id) {
        // Ids outside 0 to 4 are ignored.
        if (id >= maxSlots || id <= -1) {
            return;
        }

        int index = 0;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getStrength() == id) {
                index = i;
            }
        }

        slots.get(index).setConnected(false);
        SignalState signalState = slots.get(index);
        slots.remove(index);        // 重新加入到末尾
        slots.add(slots.size(), signalState);

        saveSlots(false);
    }


    //保存槽值
    public synchronized void saveSlots(boolean isclear) {
        SystemConfig.getInstance().saveNotificationItems(isclear, slots);
    }


    //装载槽值
    public synchronized boolean loadSlots() {
        Gson gson = new Gson();
        SystemConfig config = SystemConfig.getInstance();
        if(TextUtils.isEmpty(config.getNotificationId())) {
            return false;
        } else {
            AlarmListTypeToken token = new AlarmListTypeToken(this);
            ArrayList ip = (ArrayList)gson.fromJson(config.getNotificationId(), token.getType());
            this.slots.addAll(ip);
            return true;
        }
    }
}
