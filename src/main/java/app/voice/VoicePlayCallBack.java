package app.voice;

/**
 * Told by the voice player when a clip starts playing and when it has played to the end.
 */
public interface VoicePlayCallBack {

    void onVoicePlaying();

    void onVoicePlayOver();
}
