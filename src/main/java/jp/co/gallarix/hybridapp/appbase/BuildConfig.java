package jp.co.gallarix.hybridapp.appbase;

/**
 * 手動でコンフィグ情報を追加する箇所
 */
public final class BuildConfig {

    /**
     * パッケージ名(グループIDを含む)
     * 例: "\"com.sample\", \"com.example.sample"
     */
    public static final String[] allowedPackageNames = {
            "com.example.sampleapp"
    };
}
