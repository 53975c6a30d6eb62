// Stand-in for the maker's own Aliyun OSS upload module (not available here): result listener of an upload task.
package com.xfht.aliyunoss;

import java.util.List;

/** Both methods are called on the Android main thread. */
public interface OssUploadListener {

    /** URLs of the uploaded objects, in the order of the input paths. */
    void onSuccess(List<String> osspaths);

    void onFailure();
}
