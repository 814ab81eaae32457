package com.veldafen.baselib.components.bus;

import b.a.d.d_2;
import b.a.e.d.a.h;
import b.a.j;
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
     * Keyed by event type name, as shown in the example at the put below; one entry exists per
     * type that has at least one registered subscriber.
     */
    private ConcurrentHashMap<Object, SubjectHolder<Object>> subjectsByEventType = new ConcurrentHashMap<>();
    /**
     * Keyed by event type name; when a list becomes empty, its entry and the matching subject are
     * both removed.
     */
    private ConcurrentHashMap<Object, List<b.a.b.b_2>> subscriptionsByEvent = new ConcurrentHashMap<>();
    /**
     * Keyed by subscriber class name, so all instances of one class share a single list.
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
        // Only methods declared on the subscriber's own class are scanned; inherited @Subscribe
        // methods are not registered.
        Method[] methods = subscriber.getClass().getDeclaredMethods();

        for (int i = 0; i < methods.length; i++) {

            final Method method = methods[i];

            // 查找@Subscribe注解的方法
            if (method.getAnnotations() != null && method.isAnnotationPresent(Subscribe.class)) {

                // 获取订阅的线程模型，在后续分发器中使用
                j scheduler = ThreadMode.getScheduler(method.getAnnotation(Subscribe.class).threadMode());

                // 获取方法参数的泛型类型
                Type[] genericTypes = method.getGenericParameterTypes();

                // 参数个数不为1时结束注册
                if (genericTypes.length != 1) {
                    return;
                }

                // 去掉"class "前缀，得到参数类型的全称
                String eventType = genericTypes[0].toString().substring(5).trim();

                // 若事件类型不在主题Map中就创建一个
                if (!subjectsByEventType.containsKey(eventType)) {
                    b.a.g.b_2 subject = b.a.g.b_2.c();
                    b.a.g.c_2 subjectSerialized = new b.a.g.c_2<>(subject);
                    SubjectHolder<Object> subjectHolder = new SubjectHolder<>(subjectSerialized);
                    // The key is the parameter's class name. For example, "class com.x.Foo"
                    // without its first five characters is " com.x.Foo", and trim gives
                    // "com.x.Foo", the same string postSticky gets from getName().
                    subjectsByEventType.put(eventType, subjectHolder);
                }

                final SubjectHolder<Object> holder = subjectsByEventType.get(eventType);
                if (holder != null) {
                    // 订阅线程切换
                    b.a.c_2 subjectSubscribeOn = holder.subject.a(scheduler);

                    // 最终订阅 - 订阅者线程进行方法分发
                    d_2<Object> dispatchEvent = new d_2<Object>() {
                        @Override
                        public void a(final Object event) throws IllegalAccessException, InvocationTargetException {
                            // Passes holder.stickyValue rather than the emitted argument;
                            // postSticky assigns stickyValue before emitting for that reason.
                            method.invoke(subscriber, holder.stickyValue);
                        }
                    };

                    d_2 onError = b.a.e.b.a_2.f;
                    b.a.d.a_2 onComplete = b.a.e.b.a_2.c;
                    h.a_2 onSubscribe = h.a_2.INSTANCE;
                    b.a.e.b.b_2.a(dispatchEvent, "onNext is null");
                    b.a.e.b.b_2.a(onError, "onError is null");
                    b.a.e.b.b_2.a(onComplete, "onComplete is null");
                    b.a.e.b.b_2.a(onSubscribe, "onSubscribe is null");
                    b.a.e.g.c_2<Object> subscription = new b.a.e.g.c_2<>(dispatchEvent, onError, onComplete, onSubscribe);
                    subjectSubscribeOn.a(subscription);

                    // 订阅完成后，放入List，确定Class类型，在其中维护
                    EventSubscription eventSubscription = new EventSubscription(eventType, subscription);

                    // Recorded under the class name, so unregister can later find this
                    // subscription from any instance of the same class.
                    String subscriberClassName = subscriber.getClass().getName();
                    String subscribeEventType = eventSubscription.eventType;
                    b.a.b.b_2 subscriptionInstance = eventSubscription.subscription;

                    if (subscriptionsByClass.containsKey(subscriberClassName)) {
                        if (!subscriptionsByClass.get(subscriberClassName).contains(subscriptionInstance)) {
                            subscriptionsByClass.get(subscriberClassName).add(eventSubscription);
                        }
                    } else {
                        List<EventSubscription> list = new ArrayList<>();
                        list.add(eventSubscription);
                        subscriptionsByClass.put(subscriberClassName, list);
                    }

                    if (subscriptionsByEvent.containsKey(subscribeEventType)) {
                        if (!subscriptionsByEvent.get(subscribeEventType).contains(subscriptionInstance)) {
                            subscriptionsByEvent.get(subscribeEventType).add(subscriptionInstance);
                        }
                    } else {
                        List<b.a.b.b_2> list = new ArrayList<>();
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
        String subscriberClassName = subscriber.getClass().getName();

        if (subscriptionsByClass.containsKey(subscriberClassName)) {
            List<EventSubscription> listing = subscriptionsByClass.get(subscriberClassName);

            // Every subscription recorded for the class name is cancelled here, not just those
            // created by this instance.
            for (int i = 0; i < listing.size(); i++) {
                EventSubscription eventSubscription = listing.get(i);

                // 取消订阅者
                eventSubscription.subscription.a();

                // 取消后要从订阅者Map中移除
                List<b.a.b.b_2> subcriptionList = subscriptionsByEvent.get(eventSubscription.eventType);
                subcriptionList.remove(eventSubscription.subscription);

                // Once the last subscription for a type is gone, the subject is released and
                // dropped. A later register then creates a fresh subject, and the previous
                // stickyValue is lost.
                if (subcriptionList.size() == 0) {
                    subscriptionsByEvent.remove(eventSubscription.eventType);

                    // 主题要释放资源
                    SubjectHolder<Object> subjectHolder = subjectsByEventType.get(eventSubscription.eventType);
                    subjectHolder.subject.d_();
                    subjectsByEventType.remove(eventSubscription.eventType);
                }
            }

            // 释放整个Class
            listing.clear();
            subscriptionsByClass.remove(subscriberClassName);
        }
    }

    /**
     * 发送消息
     *
     * @param event
     */
    public final void postSticky(final Object event) {

        String eventType = event.getClass().getName();

        // The match is by exact class name: with no registered subscriber the event is dropped,
        // and a subclass event does not reach supertype subscribers.
        if (subjectsByEventType.containsKey(eventType)) {
            SubjectHolder<Object> holder = subjectsByEventType.get(eventType);
            holder.stickyValue = event;
            holder.subject.b_(event);
        }
    }
}
