package rx;

/**
 * The subscriber that the presenters hand to subscribe(..): each writes onCompleted, onError and
 * onNext(Object).
 */
public abstract class f_2 extends Subscriber<Object> {
}
