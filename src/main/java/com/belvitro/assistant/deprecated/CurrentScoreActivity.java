/*
 * Declares an activity with no behaviour beyond what Activity provides.
 */
package com.belvitro.assistant.deprecated;

import android.app.Activity;

public class CurrentScoreActivity extends Activity {
}
