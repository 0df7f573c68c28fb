/*
 * Stand-in for the customer-service SDK's TitleBarProperty: what a screen's title bar shows.
 */
package com.kf5.sdk.system.entity;

public class TitleBarProperty {

    private final String titleContent;
    private final boolean rightViewVisible;
    private final boolean rightViewClick;
    private final String rightViewContent;

    private TitleBarProperty(Builder builder) {
        titleContent = builder.titleContent;
        rightViewVisible = builder.rightViewVisible;
        rightViewClick = builder.rightViewClick;
        rightViewContent = builder.rightViewContent;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public boolean isRightViewVisible() {
        return rightViewVisible;
    }

    public boolean isRightViewClick() {
        return rightViewClick;
    }

    public String getRightViewContent() {
        return rightViewContent;
    }

    public static class Builder {
        private String titleContent;
        private boolean rightViewVisible;
        private boolean rightViewClick;
        private String rightViewContent;

        public Builder setTitleContent(String titleContent) {
            this.titleContent = titleContent;
            return this;
        }

        public Builder setRightViewVisible(boolean rightViewVisible) {
            this.rightViewVisible = rightViewVisible;
            return this;
        }

        public Builder setRightViewClick(boolean rightViewClick) {
            this.rightViewClick = rightViewClick;
            return this;
        }

        public Builder setRightViewContent(String rightViewContent) {
            this.rightViewContent = rightViewContent;
            return this;
        }

        public TitleBarProperty build() {
            return new TitleBarProperty(this);
        }
    }
}
