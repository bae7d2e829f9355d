package net.priralia.android.ui;

/**
 * An HapticFeedbackPerformer is an abstract interface whose
 * implementations provide a haptic feedback when it is invoked.
 *
 */
public interface HapticFeedbackPerformer {
	
	/*
	 * @see android.view.View#performHapticFeedback
	 */
	public void performHapticFeedback();
}
