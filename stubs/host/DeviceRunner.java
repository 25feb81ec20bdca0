/*
 * The test runner of this device stand-in: Robolectric's, except that org.apache.http comes from
 * the httpclient 4.5.14 the app names (first on the class path), not from the older copy inside
 * android-all, whose SSLSocketFactory httpclient's DefaultHttpClient cannot use.
 */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class DeviceRunner extends RobolectricTestRunner {
	public DeviceRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
