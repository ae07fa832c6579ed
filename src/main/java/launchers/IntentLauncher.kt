package launchers

import android.app.Activity

// Starts intent senders from the attached activity, if any (CallbackAdapter kind 2).
class IntentLauncher(val activity: Activity?)
