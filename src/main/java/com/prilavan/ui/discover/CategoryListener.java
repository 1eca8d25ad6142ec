/*
 * Lets adapters report a tapped category and when their images have finished loading.
 */
package com.prilavan.ui.discover;

import com.prilavan.model.local.Category;

public interface CategoryListener {
	void onCategorySelected(final Category category, final CategoryType type);

	void onImagesLoaded();
}
