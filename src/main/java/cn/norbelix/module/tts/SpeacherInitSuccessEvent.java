package cn.norbelix.module.tts;

/**
 * Posted on the EventBus by WeatherPlayer once the speech engine is ready.
 */
public class SpeacherInitSuccessEvent {
}
