/*
 * Describes one API for registration: its name, the ApiExecutor subclass to create for it, and
 * optional hooks for application creation and termination. The builder takes the name and class up
 * front, and hooks are set on its public fields before build. build copies all four into the spec,
 * whose fields are final, so later builder changes do not reach it. Hooks left unset are null.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.app.Application;

/**
 * An API name, the executor class made for it, and the hooks run as the application is created
 * and terminated.
 */
public final class ApiClassSpec {
  public final String name;
  public final Class<? extends ApiExecutor> apiClass;
  public final OnApplicationCreate onApplicationCreate;
  public final OnApplicationTerminate onApplicationTerminate;

  public ApiClassSpec(final Builder builder) {
    this.name = builder.name;
    this.apiClass = builder.apiClass;
    this.onApplicationCreate = builder.onApplicationCreate;
    this.onApplicationTerminate = builder.onApplicationTerminate;
  }

  public interface OnApplicationCreate {
    void onCreate(final Application application);
  }

  public interface OnApplicationTerminate {
    void onTerminate();
  }

  public static final class Builder {
    public final String name;
    public final Class<? extends ApiExecutor> apiClass;
    public OnApplicationCreate onApplicationCreate;
    public OnApplicationTerminate onApplicationTerminate;

    public Builder(final String name, final Class<? extends ApiExecutor> apiClass) {
      this.name = name;
      this.apiClass = apiClass;
    }

    public ApiClassSpec build() {
      return new ApiClassSpec(this);
    }
  }
}
