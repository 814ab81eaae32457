/*
 * Adds nothing to AlarmExtraContract.AlarmExtraPresenter; every behavior comes from that parent
 * class.
 */
package com.veldafen.homelib.home.presenter;

import com.veldafen.homelib.home.alarm.AlarmExtraContract;

public final class ShortcutPresenter extends AlarmExtraContract.AlarmExtraPresenter {

}
