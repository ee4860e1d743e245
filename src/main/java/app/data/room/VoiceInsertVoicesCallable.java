package app.data.room;

import com.ellerix.common.data.bean.Voice;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes the whole list through the REPLACE adapter in one transaction: a voice whose id already
 * exists replaces the stored row.
 */
public final class VoiceInsertVoicesCallable implements Callable<Unit> {

    public final VoiceDaoImpl owner;
    public final ArrayList<Voice> voices;

    public VoiceInsertVoicesCallable(VoiceDaoImpl owner, ArrayList<Voice> voices) {
        this.owner = owner;
        this.voices = voices;
    }

    @Override
    public Unit call() {
        owner.database.beginTransaction();
        try {
            owner.upsertAdapter.insert(voices);
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.database.endTransaction();
        }
    }
}
