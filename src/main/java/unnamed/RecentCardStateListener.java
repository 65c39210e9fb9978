package unnamed;

/**
 * 监听卡片三个view的回调，包括数据加载和数据更新
 */
public interface RecentCardStateListener {

    /**
     * 通话记录加载状态回调
     *
     * @param isEmpty 是否为空
     */
    void onCallLogStateChanged(boolean isEmpty);

    /**
     * 图片加载状态回调
     *
     * @param isEmpty 是否为空
     */
    void onPhotoStateChanged(boolean isEmpty);

    /**
     * 剪切板加载状态回调
     *
     * @param isEmpty 是否为空
     */
    void onClipboardStateChanged(boolean isEmpty);

    /**
     * 通讯录权限变化回调
     *
     * @param isGranted 是否拥有通讯录权限
     */
    void onContactsPermissionChanged(boolean isGranted);

    /**
     * 图片权限变化回调
     *
     * @param isGranted 是否拥有读取媒体权限
     */
    void onPicturesPermissionChanged(boolean isGranted);

    /**
     * 开始启动数据加载
     */
    void onLoadingBegin();

    /**
     * 结束数据加载
     */
    void onLoadingEnd();

    /**
     * 另一路数据开始加载
     */
    void onLoadingBeginWhenHidden();

    /**
     * 另一路数据结束加载
     */
    void onLoadingEndWhenShown();
}
