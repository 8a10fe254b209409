/*
 * Moves and fades MainActivity's camera and add-topic buttons as a four-page pager scrolls. When a
 * drag starts, the button tied to the current page is hidden: cameraButton for pages 0 and 2,
 * addTopicButton for 1 and 3. When scrolling goes idle, that button gets g(). During scrolling,
 * the camera button fades in and slides into place between pages 0 and 1, the two buttons
 * cross-fade between 1 and 2, and the add-topic button slides left and fades out between 2 and 3.
 * onPageSelected sets the resting state of each page.
 */
package com.caltano.activity;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	/**
	 * Pixels per dp, used to turn the 4dp margin in the slide offset into pixels.
	 */
	final float density;
	final float scrollStart;
	final float scrollEnd;

	TabPageChangeListener(MainActivity activity) {
		this.activity = activity;
		this.density = 
				activity.getResources().getDisplayMetrics().density;
		// These split the 0 to 1 scroll offset. The first quarter of the 0 to 1 move only fades
		// the camera button, and the last quarter of the 2 to 3 move only fades the add-topic
		// button.
		this.scrollStart = 0.25f;
		this.scrollEnd = 0.75f;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		int currentItem = this.activity.viewPager.getCurrentItem();
		
		// ViewPager uses 1 for dragging and 0 for idle. State 2, settling, changes nothing here.
		if (state == 1) {
			if (currentItem == 0) {
				this.activity.cameraButton.e();
				this.activity.cameraButton.setAlpha(0);
			} else if (currentItem == 1) {
				this.activity.addTopicButton.e();
				this.activity.addTopicButton.setAlpha(0);
			} else if (currentItem == 2) {
				this.activity.cameraButton.e();
				this.activity.cameraButton.setAlpha(0);
			} else if (currentItem == 3) {
				// Page 3 also collapses seriesMenu immediately when a drag starts.
				this.activity.seriesMenu.collapseImmediately();
				this.activity.addTopicButton.e();
				this.activity.addTopicButton.setAlpha(0);
			}
		} else if (state == 0) {
			if (currentItem == 0) {
				this.activity.cameraButton.g();
			} else if (currentItem == 1) {
				this.activity.addTopicButton.g();
			} else if (currentItem == 2) {
				this.activity.cameraButton.g();
			} else if (currentItem == 3) {
				this.activity.addTopicButton.g();
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		if (position == 0) {
			// Below 0.25 the button fades in at a fixed full offset. Above it, the button slides
			// to 0. For example, at offset 0.625 the factor is 1 - 0.375/0.75 = 0.5, so the button
			// is at half the offset.
			if (positionOffset < this.scrollStart) {
				this.activity.cameraButton.setAlpha(
						positionOffset / this.scrollStart);
				// The full offset is half the width difference between anchorView and the button,
				// less 4dp. For example, an anchor of 360px, a button of 56px and density 2 give
				// -(152 - 8) = -144px.
				this.activity.cameraButton.setTranslationX(
						-((this.activity.anchorView.getWidth() - 
								this.activity.cameraButton.getWidth()) / 2f - 
								this.density * 4f));
			} else {
				this.activity.cameraButton.setAlpha(1f);
				this.activity.cameraButton.
						setTranslationX(-((this.activity.anchorView.getWidth() - 
								this.activity.cameraButton.getWidth()) / 2f - 
								this.density * 4f)  * 
								(1f - (positionOffset - this.scrollStart) / 
										(1f - this.scrollStart)));
			}
		} else if (position == 1) {
			// Between pages 1 and 2 both buttons stay unshifted and cross-fade. At offset 0.3 the
			// camera button is at 0.7 alpha and the add-topic button at 0.3.
			this.activity.cameraButton.setAlpha(1f - positionOffset);
			this.activity.cameraButton.setTranslationX(0f);
			this.activity.addTopicButton.setAlpha(positionOffset);
			this.activity.addTopicButton.setTranslationX(0f);
		} else if (position == 2) {
			// seriesButton gets e() in the last quarter and g() otherwise, on every scroll
			// callback, not only when 0.75 is crossed.
			if (positionOffset > this.scrollEnd) {
				this.activity.seriesButton.e();
				// Fades from 1 to 0 over the last quarter. For example, offset 0.875 gives 1 -
				// 0.125/0.25 = 0.5.
				this.activity.addTopicButton.setAlpha(
						1f - (positionOffset - this.scrollEnd) / (1f - this.scrollEnd));
				this.activity.addTopicButton.setTranslationX(
						-((this.activity.anchorView.getWidth() - 
								this.activity.addTopicButton.getWidth()) / 2f - 
								this.density * 4f));
			} else {
				this.activity.seriesButton.g();
				this.activity.addTopicButton.setAlpha(1);
				// Up to 0.75 the button slides from 0 toward the full offset. For example, offset
				// 0.375 places it at half the offset.
				this.activity.addTopicButton
						.setTranslationX(-((this.activity.anchorView.getWidth() - 
								this.activity.addTopicButton.getWidth()) / 2f - 
								this.density * 4f) * 
								(positionOffset / this.scrollEnd));
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Resting states match the ends of the onPageScrolled ranges. Page 1 is the end of the 0
		// to 1 slide, so the camera button is fully visible and unshifted. Page 2 shows the
		// add-topic button at full alpha.
		switch (position) {
			case 0:
				this.activity.cameraButton.setAlpha(0f);
				this.activity.cameraButton.
						setTranslationX(-((this.activity.anchorView.getWidth() - 
								this.activity.cameraButton.getWidth()) / 2f - 
								this.density * 4f));
				break;
			case 1:
				this.activity.cameraButton.setAlpha(1f);
				this.activity.cameraButton.setTranslationX(0f);
				this.activity.addTopicButton.setAlpha(0f);
				this.activity.addTopicButton.setTranslationX(0f);
				break;
			case 2:
				this.activity.cameraButton.setAlpha(0f);
				this.activity.cameraButton.setTranslationX(0f);
				this.activity.addTopicButton.setAlpha(1f);
				this.activity.addTopicButton.setTranslationX(0f);
				break;
			case 3:
				this.activity.addTopicButton.setAlpha(0f);
				this.activity.addTopicButton.setTranslationX(
						-((this.activity.anchorView.getWidth() - 
								this.activity.addTopicButton
								.getWidth()) / 2f - this.density * 4f));
				break;
		}
	}
}
