/*
 * Joypad button that permits rapid fire for every direction except the values 0 and 4.
 */
package net.priralia.android.ui;

public class TetrisJoypad extends JoypadButton {

	@Override
	protected boolean rapidFireAllowed(ActionEvent evt) {
		JoypadActionEvent joyEvt = (JoypadActionEvent)evt;
		return joyEvt.getDirection() != 0 && joyEvt.getDirection() != 4;
	}
}
