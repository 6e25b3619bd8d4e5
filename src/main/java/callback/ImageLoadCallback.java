package callback;

/**
 * 图片下载回调
 */
public interface ImageLoadCallback {

    /**
     * @param isSuccess 文件是否写入成功
     * @param fileName  保存的文件路径
     */
    void onResult(boolean isSuccess, String fileName);

    void onFailure(Throwable throwable);
}
