package jp.fendario.tigerstv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.fendario.tigerstv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd";
  public static final int VERSION_CODE = 2024052701;
  public static final String VERSION_NAME = "5.4.7";
  public static final String ENDPOINT = "https://video.example/";
  public static final String FORMPOINT = "https://s3-ap-northeast-1.amazonaws.com/example-forms/";
  public static final String NPAW = "YOUR_NPAW_ACCOUNT_CODE";
  public static final boolean DEV = false;
  public static final boolean PRD = true;
}
