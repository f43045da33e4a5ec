package com.app.ui.activity;

import com.app.ui.AAHLBaseActivity;

/**
 * A screen that a chat text's link opens; nothing tells its content.
 */
public class PerfectInformationToLetter extends AAHLBaseActivity {
}
