/*
 * Builds ListPresent instances. Each get constructs a new presenter from the current context, then
 * runs the members injector to fill its api field. Both dependencies are asserted non-null in the
 * constructor, which is checked only when assertions are enabled.
 */
package com.ixdenex.wangwang.ui.activity.list;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ListPresent_Factory implements Factory<ListPresent> {
	private final MembersInjector<ListPresent> listPresentMembersInjector;
	private final Provider<Context> mContextProvider;

	public ListPresent_Factory(MembersInjector<ListPresent> listPresentMembersInjector, Provider<Context> mContextProvider) {
		assert listPresentMembersInjector != null;
		this.listPresentMembersInjector = listPresentMembersInjector;
		assert mContextProvider != null;
		this.mContextProvider = mContextProvider;
	}

	@Override
	public ListPresent get() {
		// Member injection runs after construction, so api is still null inside the ListPresent
		// constructor and is set only afterwards.
		return MembersInjectors.injectMembers(listPresentMembersInjector, new ListPresent(mContextProvider.get()));
	}

	public static Factory<ListPresent> create(MembersInjector<ListPresent> listPresentMembersInjector, Provider<Context> mContextProvider) {
		return new ListPresent_Factory(listPresentMembersInjector, mContextProvider);
	}
}
