/*
 * Runs as a started service that tracks the device's location for a patrol task, stores each fix
 * and the running mileage in the local patrol record, and uploads the stored points in batches.
 * onStartCommand copies the task extras into fields. On a record start, it also inserts the record
 * if the user has none for the task yet and puts the service in the foreground with a
 * notification. Each fix from LocationHelper is posted as a sticky LocationEvent. It is appended
 * to the record's JSON point list while the record's status is 1, and then pollTask is queued on
 * the handler. pollTask sets the record to status 2 once its deadline passes. For the listed
 * category pairs, it uploads the points once more than five are stored, and trims the sent ones
 * when the upload succeeds. onDestroy cancels the queued poll, the locating and any upload still
 * in flight.
 */
package com.veldafen.tasklib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.preference.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.PatrolLocationInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.PatrolInfo;
import com.veldafen.baselib.database.data.PatrolInfoDao;
import com.veldafen.baselib.database.data.PatrolPointInfo;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.components.event.LocationEvent;
import com.veldafen.tasklib.components.inject.TaskDagger;
import com.veldafen.tasklib.network.api.TaskApiService;
import com.veldafen.tasklib.task.TaskExecuteActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TaskService extends Service {
    @Inject
    public Gson gson;
    @Inject
    public DaoHelper patrolDatabase;
    @Inject
    public ImageLoader accountManager;
    @Inject
    public TaskApiService apiService;
    @Inject
    public EventBus eventBus;
    /**
     * Built with no looper argument, so pollTask runs on the looper of the thread that created the
     * service.
     */
    private Handler handler = new Handler();
    private String category;
    private String subcategory;
    /**
     * Saved into the record as deadPatrolTime; pollTask compares it with
     * DensityUtils.getCurrentTime, and 0 or less means no deadline.
     */
    private long deadTime;
    private int scanSpan;
    private LocationHelper locationHelper;
    /**
     * Position of the last saved fix, used to drop fixes that barely moved; kept only in memory,
     * so it starts as null for each service instance.
     */
    private LatLng lastLatLng;
    private BaseRequestObserver recordRequest;
    /**
     * Reference point for mileage: the last network or GPS fix that was counted. A fix inside its
     * accuracy radius is saved but leaves the reference where it is.
     */
    private PatrolPointInfo lastPoint;
    private String subTaskItem;
    int subTaskId;

    public TaskService() {
        // The @Inject fields are filled here in the constructor, so they are set before any
        // lifecycle call uses them.
        TaskDagger.getDaggerComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pollTask still queued so it can't run after the service is gone.
        handler.removeCallbacks(pollTask);
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (recordRequest != null && !recordRequest.isDisposed()) {
            recordRequest.dispose();
        }
        // true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; it, like an intent without an action, changes
        // no state.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // Every command, stop commands included, overwrites these fields. Missing extras fall back
        // to 0, null, -1 and 10, so a stop intent without extras resets subTaskId to 0.
        subTaskId = intent.getIntExtra("subTaskId", 0);
        category = intent.getStringExtra("category");
        subcategory = intent.getStringExtra("subcategory");
        deadTime = intent.getLongExtra("deadTime", -1);
        scanSpan = intent.getIntExtra("scanSpan", 10);
        subTaskItem = intent.getStringExtra("subTaskItem");
        switch (action) {
            case "location_start":
                // Restarts locating without touching the database or the notification.
                startLocating();
                break;
            case "location_stop":
                if (locationHelper != null) {
                    locationHelper.stop();
                }
                break;
            case "record_location_start":
                // Locating starts before the record is checked; fixes are stored only when the
                // record read back for subTaskId has status 1.
                startLocating();
                AccountInfo accountInfo = ImageLoader.getAccountInfo();
                PatrolInfo patrolInfo = new PatrolInfo();
                patrolInfo.setUsername(accountInfo != null ? accountInfo.getUsername() : null);
                patrolInfo.setTaskId(subTaskId);
                patrolInfo.setCategory(category);
                patrolInfo.setSubcategory(subcategory);
                patrolInfo.setDeadPatrolTime(deadTime);
                // Status 1 means recording: onLocated stores fixes only for it, and pollTask
                // changes it to 2 at the deadline.
                patrolInfo.setStatus(1);
                // These greenDAO flags are static, so SQL and bound values are logged for every
                // query built from now on, not just this one.
                QueryBuilder.LOG_SQL = true;
                QueryBuilder.LOG_VALUES = true;
                QueryBuilder<PatrolInfo> queryBuilder = QueryBuilder.internalCreate(patrolDatabase.daoSession.getPatrolInfoDao());
                AccountInfo currentAccount = ImageLoader.getAccountInfo();
                // Insert the patrol record only if the current user has none for this task yet
                if (currentAccount != null && !TextUtils.isEmpty(currentAccount.getUsername())) {
                    // Successive where calls are joined with AND, so the lookup is by username and
                    // taskId together. unique() gives null when nothing matches and throws if
                    // several rows do.
                    queryBuilder.where(PatrolInfoDao.Properties.username.eq(currentAccount.getUsername()), new WhereCondition[0]);
                    if ((PatrolInfo) queryBuilder.where(PatrolInfoDao.Properties.taskId.eq(Integer.valueOf(patrolInfo.getTaskId())),
                            new WhereCondition[0]).build().unique() == null) {
                        // An existing record is left as it is, so a repeated start keeps its
                        // points, mileage and earlier deadline.
                        patrolDatabase.daoSession.getPatrolInfoDao().insert(patrolInfo);
                    }
                }
                Intent locationIntent = new Intent();
                String notificationChannelName = getString(R.string.notification_channel_patrol_task);
                String notificationContent = getString(R.string.notification_content_patrol_task);
                String notificationId = "execute_task";
                locationIntent.putExtra("subTaskId", subTaskId);
                // With SINGLE_TOP, an already visible target activity receives the intent in
                // onNewIntent instead of being opened a second time.
                locationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The self category opens a screen from another module by class name and also
                // passes subTaskItem; every other category opens TaskExecuteActivity.
                if (!TextUtils.isEmpty(category) && category.equals("self-category")) {
                    notificationChannelName = getString(R.string.notification_channel_patrol_self);
                    notificationContent = getString(R.string.notification_content_patrol_self);
                    locationIntent.putExtra("subTaskItem", subTaskItem);
                    locationIntent.setClassName(TaskService.this, "com.veldafen.patrollib.patrol.SelfPatrolMapActivity");
                } else {
                    locationIntent.setClass(this, TaskExecuteActivity.class);
                }
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 1 and replaces its
                // extras, so tapping the notification opens the latest task.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(getString(R.string.app_name_label));
                builder.setContentText(notificationContent);
                builder.setContentIntent(pendingIntent);
                // Channels exist only from Android O. Creating the same id again doesn't add a
                // second channel, and LOW importance keeps the lasting notification silent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationChannelName, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(notificationChannel);
                    builder.setChannelId(notificationId);
                }
                // The fixed id means a later start replaces the same notification. START_STICKY
                // asks the system to restart the service if it is killed.
                startForeground(1000, builder.build());
                return START_STICKY;
            case "record_location_stop":
                if (locationHelper != null) {
                    locationHelper.stop();
                }
                // stopSelf ends the service, and onDestroy then releases the handler post, the
                // locating and the upload.
                stopSelf();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Turns the record's stored JSON into a mutable list. Null or empty text gives an empty list,
     * while Gson returns null for the JSON text null.
     */
    final ArrayList<PatrolPointInfo> parseLocations(String locations) {
        ArrayList<PatrolPointInfo> points;
        if (TextUtils.isEmpty(locations)) {
            points = new ArrayList<>();
        } else {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<PatrolPointInfo>>() {
            }.getType();
            points = gson.fromJson(locations, type);
        }
        return points;
    }

    private void startLocating() {
        // Only one LocationHelper is kept; the old one is stopped first so two listeners never
        // both write fixes.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        locationHelper = new LocationHelper(this, scanSpan);
        locationHelper.listener = new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation location, double lat, double lon, String address) {
                // Sticky, so a screen that subscribes later still gets the newest fix. It is
                // posted before the task checks, so it goes out even when nothing is recorded.
                eventBus.postSticky(new LocationEvent(location, lat, lon, address));
                if (subTaskId <= 0) {
                    return;
                }
                PatrolInfo patrolInfo = patrolDatabase.queryPatrolInfo(subTaskId);
                if (patrolInfo == null || patrolInfo.getStatus() != 1) {
                    return;
                }
                LatLng latLng = new LatLng(lat, lon);
                // A fix within 5 of the last saved one, as MapUtils measures it, is not stored,
                // and lastLatLng stays on the earlier fix.
                if (MapUtils.isWithinDistance(latLng, lastLatLng, 5)) {
                    return;
                }

                lastLatLng = latLng;
                // The whole list is read, extended and written back for each fix, so the record
                // holds every point not yet uploaded.
                ArrayList<PatrolPointInfo> locations = parseLocations(patrolInfo.getLocations());
                PatrolPointInfo currentLocation = new PatrolPointInfo();
                currentLocation.setLat(lat);
                currentLocation.setLon(lon);
                currentLocation.setAddress(address);
                currentLocation.setHasSpeed(location.hasSpeed());
                currentLocation.setLocType(location.getLocType());
                currentLocation.setSpeed(location.getSpeed());
                currentLocation.setRadius(location.getRadius());
                currentLocation.setHasRadius(location.hasRadius());
                currentLocation.setTimeStamp(DensityUtils.getCurrentTime(TaskService.this));
                locations.add(currentLocation);
                if (locations != null && !locations.isEmpty()) {
                    // Only the new fix is measured, from the last counted one.
                    for (int i = locations.size() - 1; i < locations.size(); i++) {
                        PatrolPointInfo locationInfo = locations.get(i);
                        if (locationInfo == null) {
                            continue;
                        }
                        // Only network and GPS fixes count toward mileage; fixes of other types
                        // are still saved as points.
                        if (locationInfo.getLocType() == BDLocation.TypeNetWorkLocation ||
                                locationInfo.getLocType() == BDLocation.TypeGpsLocation) {
                            // The first counted fix only sets the reference, so it adds no
                            // distance.
                            if (lastPoint == null) {
                                lastPoint = locations.get(i);
                            } else {
                                // The cast drops the fraction, so 12.9 counts as 12.
                                long distance = (long) DistanceUtil.getDistance(
                                        new LatLng(lastPoint.getLat(), lastPoint.getLon()),
                                        new LatLng(locationInfo.getLat(), locationInfo.getLon()));
                                // Distances within the reference point's accuracy radius are not counted
                                if (lastPoint.isHasRadius() && lastPoint.getRadius() > distance) {
                                    // The reference stays put, so drift adds up: with radius 30,
                                    // fixes 20 and then 40 away from it add nothing and then 40.
                                    continue;
                                }
                                if (distance > 0) {
                                    patrolInfo.setMileage(patrolInfo.getMileage() + distance);
                                }
                                lastPoint = locationInfo;
                            }
                        }
                    }
                }
                // Written even when mileage is unchanged, because the new point was added to the
                // list.
                patrolInfo.setLocations(gson.toJson(locations));
                patrolDatabase.updatePatrolInfo(patrolInfo);
                // Posted rather than called, so the upload check runs after this callback returns.
                handler.post(pollTask);
            }
        };
        locationHelper.start();
    }

    /**
     * Runs after each saved fix. It does nothing unless the record's category pair is one of the
     * listed ones, and it never starts a second upload while one is pending.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            PatrolInfo patrolInfo = patrolDatabase.queryPatrolInfo(subTaskId);
            if (patrolInfo == null) {
                return;
            }
            // Checks the category stored in the record, not the service's fields.
            String category = patrolInfo.getCategory();
            String subcategory = patrolInfo.getSubcategory();
            boolean condition = TextUtils.isEmpty(category) || TextUtils.isEmpty(subcategory);
            if (condition) {
                return;
            }
            condition = (category.equals("general-public")
                    && subcategory.equals("peace-patrol"))
                    || (category.equals("duty-anti-pickpocket")
                    && subcategory.equals("car-anti-pickpocket"))
                    || (category.equals("general-public")
                    && subcategory.equals("zhan-gang"))
                    || (category.equals("general-public")
                    && subcategory.equals("genera-public-propaganda"))
                    || (category.equals("self-category")
                    && subcategory.equals("self-subcategory"));
            if (!condition) {
                return;
            }
            // A deadline of 0 or less is never enforced. Once it is reached, a fresh copy is set
            // to status 2 and onLocated stops storing fixes. This run still uploads using the copy
            // read above.
            if (patrolInfo.getDeadPatrolTime() > 0) {
                long currentTime = DensityUtils.getCurrentTime(TaskService.this);
                if (currentTime >= patrolInfo.getDeadPatrolTime()) {
                    PatrolInfo changeInfo = patrolDatabase.queryPatrolInfo(subTaskId);
                    changeInfo.setStatus(2);
                    patrolDatabase.updatePatrolInfo(changeInfo);
                }
            }
            ArrayList<PatrolPointInfo> locations = parseLocations(patrolInfo.getLocations());
            // Uploads start at six stored points; with five or fewer, the run waits for later
            // fixes.
            if (locations == null || locations.size() <= 5) {
                return;
            }
            // While an upload is in flight, new points stay stored and go with a later run.
            if (recordRequest != null && !recordRequest.isDisposed()) {
                return;
            }
            // Remembers how many points this batch sent, so a success can remove exactly those
            // from the list it re-reads.
            final int uploadedCount = locations.size();
            final PatrolLocationInfo locationInfo = new PatrolLocationInfo();
            // Uses the service's category field, set by the last command, rather than the
            // record's. Self patrols are reported by cruise id, all others by sub-task id.
            if ("self-category".equals(TaskService.this.category)) {
                locationInfo.setUserCruiseId(subTaskId);
            } else {
                locationInfo.setSubTaskId(subTaskId);
            }
            locationInfo.setLocations(locations);
            locationInfo.setMileage(patrolInfo.getMileage());
            String json = gson.toJson(locationInfo);
            // Held in a field so onDestroy can reach the latest request. Each upload replaces it.
            recordRequest = apiService.recordLocation(json)
                    .compose(new ResponseTransformer<>())
                    .subscribeWith(new BaseRequestObserver<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // Disposed at once, so the isDisposed check in the next run lets a new
                            // upload start.
                            dispose();
                            // Drop the uploaded points except the last one once the batch is uploaded
                            PatrolInfo changeInfo = patrolDatabase.queryPatrolInfo(subTaskId);
                            // Re-read rather than reusing the uploaded list, so points that arrived
                            // during the request are kept.
                            ArrayList<PatrolPointInfo> locations = parseLocations(changeInfo.getLocations());
                            if (locations.size() > 0) {
                                // Keeps the last uploaded point so the next batch joins on to it.
                                // With 8 sent and 10 now stored, indices 0 to 6 are cleared and 3
                                // points remain.
                                locations.subList(0, Math.min(uploadedCount, locations.size()) - 1).clear();
                                changeInfo.setLocations(gson.toJson(locations));
                                patrolDatabase.updatePatrolInfo(changeInfo);
                            }
                        }

                        @Override
                        public void showMessage(String msg, boolean isNetWorkError) {
                            // On failure the points stay stored; disposing lets the next run retry
                            // with the whole list.
                            dispose();
                        }
                    });
        }
    };
}
