/*
 * Publish/subscribe event bus built on RxJava. register scans an object for @Subscribe methods
 * with one parameter and subscribes each to a serialized PublishProcessor keyed by that
 * parameter's class name, delivering on the Scheduler its ThreadMode picks. postSticky sends an
 * event to the processor whose key equals the event's class name. unregister disposes an object's
 * subscriptions and completes and drops a processor once no subscription on its type is left.
 * Three maps hold the shared state: processors by type name, live Disposables by type name, and
 * EventSubscriptions by subscriber instance.
 */
package com.veldafen.baselib.components.bus;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.processors.FlowableProcessor;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Description : 消息事件总线.
 * <p/>
 */
public final class EventBus {

    /**
     * Keys are fully qualified class names such as "com.example.LoginEvent". An entry exists from
     * the first register on that type until the unregister that removes its last subscription.
     */
    private ConcurrentHashMap<Object, SubjectHolder<Object>> subjectsByEventType = new ConcurrentHashMap<>();
    /**
     * Live subscriptions per type name; unregister uses this list's size to decide when the type's
     * processor can be completed.
     */
    private ConcurrentHashMap<Object, List<Disposable>> subscriptionsByEvent = new ConcurrentHashMap<>();
    /**
     * Keyed by the subscriber itself, so each instance has its own list.
     */
    private ConcurrentHashMap<Object, List<EventSubscription>> subscriptionsByClass = new ConcurrentHashMap<>();
    private static EventBus instance;

    private EventBus() {

    }

    public static EventBus getInstance() {

        if (instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    /**
     * 注册对象
     *
     * @param subscriber
     */
    public final void register(final Object subscriber) {
        // getDeclaredMethods returns only methods declared by the subscriber's own class, so
        // @Subscribe methods inherited from a superclass are not found. Calling register twice on
        // the same object builds fresh subscribers each time, so each such method then receives
        // every event twice.
        Method[] methods = subscriber.getClass().getDeclaredMethods();

        for (int i = 0; i < methods.length; i++) {

            final Method method = methods[i];

            // 查找@Subscribe注解的方法
            if (method.getAnnotations() != null && method.isAnnotationPresent(Subscribe.class)) {

                // 获取订阅的线程模型，在后续分发器中使用
                Scheduler scheduler = ThreadMode.getScheduler(method.getAnnotation(Subscribe.class).threadMode());

                // 获取方法参数的泛型类型
                Type[] genericTypes = method.getGenericParameterTypes();

                // 参数个数不为1时跳过该方法
                if (genericTypes.length != 1) {
                    continue;
                }

                // 去掉"class "前缀，得到参数类型的全称
                String eventType = genericTypes[0].toString().substring(5).trim();

                // 若事件类型不在主题Map中就创建一个
                if (!subjectsByEventType.containsKey(eventType)) {
                    // A PublishProcessor reaches only subscribers present when an event is posted;
                    // toSerialized lets onNext and onComplete be called from several threads.
                    PublishProcessor<Object> subject = PublishProcessor.create();
                    FlowableProcessor<Object> subjectSerialized = subject.toSerialized();
                    SubjectHolder<Object> subjectHolder = new SubjectHolder<>(subjectSerialized);
                    subjectsByEventType.put(eventType, subjectHolder);
                }

                final SubjectHolder<Object> holder = subjectsByEventType.get(eventType);
                if (holder != null) {
                    // 订阅线程切换
                    Flowable<Object> subjectSubscribeOn = holder.subject.observeOn(scheduler);

                    // 最终订阅 - 订阅者线程进行方法分发
                    Consumer<Object> dispatchEvent = new Consumer<Object>() {
                        @Override
                        public void accept(final Object event) throws IllegalAccessException, InvocationTargetException {
                            // Passes the emitted argument, so each delivery gets its own event.
                            method.invoke(subscriber, event);
                        }
                    };

                    // An exception from the invoked method, wrapped by reflection in
                    // InvocationTargetException, cancels this LambdaSubscriber and goes to
                    // ON_ERROR_MISSING, which hands it to RxJavaPlugins' error handler; that
                    // method then gets no further events.
                    Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                    Action onComplete = Functions.EMPTY_ACTION;
                    // RequestMax requests Long.MAX_VALUE on subscribe, so this subscriber never
                    // limits how many events reach it.
                    FlowableInternalHelper.RequestMax onSubscribe = FlowableInternalHelper.RequestMax.INSTANCE;
                    ObjectHelper.requireNonNull(dispatchEvent, "onNext is null");
                    ObjectHelper.requireNonNull(onError, "onError is null");
                    ObjectHelper.requireNonNull(onComplete, "onComplete is null");
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    LambdaSubscriber<Object> subscription = new LambdaSubscriber<>(dispatchEvent, onError, onComplete, onSubscribe);
                    // Subscribing through the observeOn stage makes the method run on the chosen
                    // scheduler rather than on the thread that posts.
                    subjectSubscribeOn.subscribe(subscription);

                    // 订阅完成后，放入List，确定Class类型，在其中维护
                    EventSubscription eventSubscription = new EventSubscription(eventType, subscription);

                    // Recorded under the subscriber, so unregister finds this subscription from
                    // this instance alone.
                    String subscribeEventType = eventSubscription.eventType;
                    Disposable subscriptionInstance = eventSubscription.subscription;

                    if (subscriptionsByClass.containsKey(subscriber)) {
                        if (!subscriptionsByClass.get(subscriber).contains(subscriptionInstance)) {
                            subscriptionsByClass.get(subscriber).add(eventSubscription);
                        }
                    } else {
                        List<EventSubscription> list = new ArrayList<>();
                        list.add(eventSubscription);
                        subscriptionsByClass.put(subscriber, list);
                    }

                    if (subscriptionsByEvent.containsKey(subscribeEventType)) {
                        if (!subscriptionsByEvent.get(subscribeEventType).contains(subscriptionInstance)) {
                            subscriptionsByEvent.get(subscribeEventType).add(subscriptionInstance);
                        }
                    } else {
                        List<Disposable> list = new ArrayList<>();
                        list.add(subscriptionInstance);
                        subscriptionsByEvent.put(subscribeEventType, list);
                    }
                }
            }
        }
    }

    /**
     * 解除注册
     *
     * @param subscriber
     */
    public final void unregister(final Object subscriber) {
        // Does nothing for an object that was never registered or was already unregistered.
        if (subscriptionsByClass.containsKey(subscriber)) {
            List<EventSubscription> listing = subscriptionsByClass.get(subscriber);

            for (int i = 0; i < listing.size(); i++) {
                EventSubscription eventSubscription = listing.get(i);

                // 取消订阅者
                eventSubscription.subscription.dispose();

                // 取消后要从订阅者Map中移除
                List<Disposable> subcriptionList = subscriptionsByEvent.get(eventSubscription.eventType);
                subcriptionList.remove(eventSubscription.subscription);

                // Completing ends the type's processor. The next register on this type creates a
                // fresh one, and postSticky drops any events posted in between.
                if (subcriptionList.size() == 0) {
                    subscriptionsByEvent.remove(eventSubscription.eventType);

                    // 主题要释放资源
                    SubjectHolder<Object> subjectHolder = subjectsByEventType.get(eventSubscription.eventType);
                    subjectHolder.subject.onComplete();
                    subjectsByEventType.remove(eventSubscription.eventType);
                }
            }

            // 释放整个Class
            listing.clear();
            subscriptionsByClass.remove(subscriber);
        }
    }

    /**
     * True while the subscriber holds subscriptions.
     */
    public final boolean isRegistered(final Object subscriber) {
        return subscriptionsByClass.containsKey(subscriber);
    }

    /**
     * 发送消息
     *
     * @param event
     */
    public final void postSticky(final Object event) {

        // This must equal the key register derived from the parameter type, e.g. "class
        // com.example.LoginEvent" trimmed to "com.example.LoginEvent". A subclass instance has a
        // different name, so it reaches no subscriber of the parent type.
        String eventType = event.getClass().getName();

        // With no processor for this type, the event is dropped and stickyValue is not recorded.
        if (subjectsByEventType.containsKey(eventType)) {
            SubjectHolder<Object> holder = subjectsByEventType.get(eventType);
            holder.stickyValue = event;
            // onNext runs on the caller's thread; each subscriber's observeOn stage then moves the
            // event to its own scheduler.
            holder.subject.onNext(event);
        }
    }
}
