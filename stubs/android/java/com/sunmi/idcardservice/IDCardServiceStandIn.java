/*
 * Stand-in for the device side of the Sunmi ID-card service: a Binder a test hands to Robolectric
 * for the service's intent. Its MiFare reader holds the card put on it until it is taken away;
 * each rfCard reads that card (type byte, serial number) or answers -1 when there is none.
 */
package com.sunmi.idcardservice;

public class IDCardServiceStandIn extends IDCardServiceAidl.Stub {
    private final Reader reader = new Reader();

    public Reader getReader() {
        return reader;
    }

    @Override
    public MiFareCardAidl getMiFareCardService() {
        return reader;
    }

    public static class Reader extends MiFareCardAidl.Stub {
        private byte cardType;
        private byte[] serial;
        private int beeps;

        public synchronized void putCard(int type, byte[] serial) {
            this.cardType = (byte) type;
            this.serial = serial.clone();
        }

        public synchronized void takeCard() {
            serial = null;
        }

        public synchronized int getBeeps() {
            return beeps;
        }

        @Override
        public synchronized int rfCard(byte[] type, byte[] snr) {
            if (serial == null) return -1;
            type[0] = cardType;
            System.arraycopy(serial, 0, snr, 0, Math.min(serial.length, snr.length));
            return 0;
        }

        @Override
        public synchronized void beep(int time) {
            beeps++;
        }
    }
}
