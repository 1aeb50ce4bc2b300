/*
 * Opens an existing record store without creating one, reads its first record and closes the store
 * again.
 */
import javax.microedition.rms.RecordStore;

/**
 * Reads data kept on the phone in RMS.
 */
public final class LocalStore {

    /**
     * The bytes of record 1 of the named store, or null when there is none.
     */
    public static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // A missing store, a missing record 1 or any other RMS error all end here.
            return null;
        }
    }
}
