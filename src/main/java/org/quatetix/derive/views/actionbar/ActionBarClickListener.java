/*
 * Pops the owner's fragment when the icon is tapped, but only once setup has supplied a controller
 * and the bar's mode is not MAIN.
 */
package org.quatetix.derive.views.actionbar;

import android.view.View;

import org.quatetix.library.ViewIds;

class ActionBarClickListener implements View.OnClickListener {

	final NormalActionBar owner;

	ActionBarClickListener(NormalActionBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.controller != null && owner.mode.value != ActionBarMode.MAIN.value && view.getId() == ViewIds.common_action_icon) {
			owner.controller.popFragment();
		}
	}

}
