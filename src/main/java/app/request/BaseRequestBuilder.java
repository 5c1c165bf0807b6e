package app.request;

/**
 * Base class of request builder
 *
 * @param <CHILD> The concrete builder subtype, returned by {@link #clone()}.
 * @param <TranscodeType> The resource type of image.
 */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>, TranscodeType>
    implements Cloneable
{
    public app.imageloader.request.options.transition.TransitionOptions<? super TranscodeType> transitionOptions = app.imageloader.request.options.transition.DefaultTransitionOptions.create();

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone()
    {
        CHILD result;

        try {
            // Object.clone copies fields shallowly, so the copy shares this builder's
            // transitionOptions object.
            result = (CHILD)super.clone();
        } catch (CloneNotSupportedException e) {
            // Not expected to be reached, since this class implements Cloneable.
            throw new RuntimeException(e);
        }

        return result;
    }

    public final app.imageloader.request.options.transition.TransitionOptions<? super TranscodeType> getTransitionOptions()
    {
        return transitionOptions;
    }
}
