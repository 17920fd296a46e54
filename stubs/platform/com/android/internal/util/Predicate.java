// Stand-in for the platform's internal com.android.internal.util.Predicate, which Android 8 and
// later (and the host's android-all 15) no longer have, while the served Fresco 0.14.1 still
// calls it (ImagePipelineFactory.getImagePipeline): the one method it uses.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
