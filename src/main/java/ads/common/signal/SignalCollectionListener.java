/*
 * One method per outcome: success carries JSON text, failure carries an error message.
 */
package ads.common.signal;

/**
 * Receives the result of one signal collection.
 */
public interface SignalCollectionListener {

    /**
     * json is an object mapping each ad unit id to its signal, or "" when nothing was requested.
     */
    void onSignalsCollected(String json);

    void onSignalsCollectionFailed(String error);
}
