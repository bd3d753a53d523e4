/*
 * Stand-in for the device side of the Sunmi status lamp service: a Binder a test hands to Robolectric
 * for the service's intent. It keeps each LED's state by the name the caller gives: on/off, or the
 * blink loop with its light and dark times in milliseconds.
 */
package com.sunmi.statuslampmanager;

import java.util.Map;
import java.util.TreeMap;

public class StateLampStandIn extends IStateLamp.Stub {
    private final Map<String, String> lamps = new TreeMap<>();

    /** Each LED that is not off, by name: "on", or "loop <status> <lightMs>/<offMs>". */
    public synchronized Map<String, String> getLamps() {
        return new TreeMap<>(lamps);
    }

    @Override
    public synchronized void closeAllLamp() {
        lamps.clear();
    }

    @Override
    public synchronized void controlLamp(int status, String lampName) {
        if (status == 0) lamps.remove(lampName);
        else lamps.put(lampName, "on");
    }

    @Override
    public synchronized void controlLampForLoop(int status, long lightTime, long offTime, String lampName) {
        if (status == 0) lamps.remove(lampName);
        else lamps.put(lampName, "loop " + status + " " + lightTime + "/" + offTime);
    }
}
