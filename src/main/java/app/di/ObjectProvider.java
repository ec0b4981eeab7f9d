/*
 * Provider type that adds nothing to the javax.inject.Provider contract.
 */
package app.di;

import javax.inject.Provider;

public interface ObjectProvider extends Provider {}
