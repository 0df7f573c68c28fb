// Stand-in for PictureSelector 1.x FunctionOptions (com.luck.picture.lib.model): the settings of a photo pick,
// made with its Builder and read by the code that opens the camera or album; the settings it does not read are
// taken and dropped.
package com.luck.picture.lib.model;

import java.io.Serializable;

public class FunctionOptions implements Serializable {

    private boolean compress;
    private boolean enableCrop;
    private int cropMode;
    private int selectMode = 1;
    private int maxSelectNum = 9;

    public boolean isCompress() {
        return compress;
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

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        /** 1 images; not kept. */
        public Builder setType(int type) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        /** 1 the system's compression, 2 Luban; not kept. */
        public Builder setCompressFlag(int compressFlag) {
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

        /** Not kept. */
        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        /** Whether the pick shows numbers on the chosen pictures; not kept. */
        public Builder setCheckNumMode(boolean checkNumMode) {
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
