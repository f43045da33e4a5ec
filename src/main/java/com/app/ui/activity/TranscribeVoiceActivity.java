package com.app.ui.activity;

import com.app.ui.AAHLBaseActivity;

/**
 * Recording the user's voice greeting; opened after a head image upload where the reply config
 * asks for a voice.
 */
public class TranscribeVoiceActivity extends AAHLBaseActivity {
}
