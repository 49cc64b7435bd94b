/**
 * One graphics mode for every test of the app: tests in another mode get a sandbox of their own,
 * which would load the LKNet stand-in and start the stand-in servers a second time.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.tortatro;

import org.robolectric.annotation.GraphicsMode;
