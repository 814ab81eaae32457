/*
 * Adds nothing to AlarmDetailContract.AlarmDetailPresenter; every behavior comes from that parent
 * class.
 */
package com.veldafen.homelib.home.presenter;

import com.veldafen.homelib.home.alarm.AlarmDetailContract;

public final class ConveniencePresenter extends AlarmDetailContract.AlarmDetailPresenter {

}
