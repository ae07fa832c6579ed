package playback

import android.media.MediaPlayer

// Pauses and resumes its player (CallbackAdapter kind 3).
class PlaybackController(val player: MediaPlayer?) {
    fun resume() {
        player?.start()
    }
}
