/*
 * Fields are private and reached only through getters and setters; data nests a page block with
 * two ints and an untyped list.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class TextBean implements Serializable{

    /**
     * A String, so compare it with equals.
     */
    private String status;
    private String screen;
    private String serch;
    private String msg;
    private PagedData data;

    public PagedData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getScreen() {
        return screen;
    }

    public String getSerch() {
        return serch;
    }

    public String getStatus() {
        return status;
    }

    public void setData(PagedData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSerch(String serch) {
        this.serch = serch;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PagedData implements Serializable{

        /**
         * The setters do no checks, so any int, including 0 or a negative, is stored as given.
         */
        private int num;
        private int page;
        /**
         * Elements are plain Object, so callers must cast or check each item.
         */
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }

        public int getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
