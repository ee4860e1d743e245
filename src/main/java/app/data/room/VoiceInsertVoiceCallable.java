package app.data.room;

import com.ellerix.common.data.bean.Voice;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one voice through the ABORT adapter: an id already stored makes the insert throw.
 */
public final class VoiceInsertVoiceCallable implements Callable<Unit> {

    public final VoiceDaoImpl owner;
    public final Voice voice;

    public VoiceInsertVoiceCallable(VoiceDaoImpl owner, Voice voice) {
        this.owner = owner;
        this.voice = voice;
    }

    @Override
    public Unit call() {
        owner.database.beginTransaction();
        try {
            owner.insertAdapter.insert(voice);
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.database.endTransaction();
        }
    }
}
