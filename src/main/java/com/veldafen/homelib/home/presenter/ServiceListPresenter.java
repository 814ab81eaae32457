/*
 * Adds nothing to AlarmStatusContract.AlarmStatusPresenter; every behavior comes from that parent
 * class.
 */
package com.veldafen.homelib.home.presenter;

import com.veldafen.homelib.home.alarm.AlarmStatusContract;

public final class ServiceListPresenter extends AlarmStatusContract.AlarmStatusPresenter {

}
