/*
 * Gives ListActivity its presenter by setting the present field from a provider. A null provider
 * fails the constructor's assertion only when assertions are enabled. injectMembers throws
 * NullPointerException for a null activity, while the static injectPresent sets the field without
 * that check.
 */
package com.ixdenex.wangwang.ui.activity.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListActivity_MembersInjector implements MembersInjector<ListActivity> {
	private final Provider<ListPresent> presentProvider;

	public ListActivity_MembersInjector(Provider<ListPresent> presentProvider) {
		assert presentProvider != null;
		this.presentProvider = presentProvider;
	}

	public static MembersInjector<ListActivity> create(Provider<ListPresent> presentProvider) {
		return new ListActivity_MembersInjector(presentProvider);
	}

	@Override
	public void injectMembers(ListActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The provider is asked again on each injection, so whether activities share one presenter
		// depends on the provider.
		instance.present = presentProvider.get();
	}

	public static void injectPresent(ListActivity instance, Provider<ListPresent> presentProvider) {
		instance.present = presentProvider.get();
	}
}
