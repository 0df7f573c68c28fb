// Stand-in for PictureSelector 1.x FunctionOptions (com.luck.picture.lib.model): the settings of a photo pick,
// made with its Builder and read by the code that opens the camera or album.
package com.luck.picture.lib.model;

import java.io.Serializable;

public class FunctionOptions implements Serializable {

    private int type = 1;
    private boolean compress;
    private int compressFlag = 1;
    private boolean enableCrop;
    private int cropMode;
    private int selectMode = 1;
    private boolean enablePreview;
    private boolean checkNumMode;
    private int maxSelectNum = 9;

    /** 1 images. */
    public int getType() {
        return type;
    }

    public boolean isCompress() {
        return compress;
    }

    /** 1 the system's compression, 2 Luban. */
    public int getCompressFlag() {
        return compressFlag;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public int getCropMode() {
        return cropMode;
    }

    /** 1 several pictures, 2 one picture. */
    public int getSelectMode() {
        return selectMode;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    /** Whether the pick shows numbers on the chosen pictures. */
    public boolean isCheckNumMode() {
        return checkNumMode;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public Builder setCompressFlag(int compressFlag) {
            options.compressFlag = compressFlag;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropMode(int cropMode) {
            options.cropMode = cropMode;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            options.enablePreview = enablePreview;
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            options.checkNumMode = checkNumMode;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
