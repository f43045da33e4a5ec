/*
 * Adds nothing; it is the info type that RedPacketDialogV2.newInstance asks for.
 */
package com.app.widget.dialog;

public class RedPacketDialogV2$RedPacketInfo extends RedPacketDialog$RedPacketInfo {
}
