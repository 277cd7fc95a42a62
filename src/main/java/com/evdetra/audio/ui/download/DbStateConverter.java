/*
 * Column converter that stores HttpHandler.State as an INTEGER through value() and rebuilds it
 * with State.valueOf(int) when reading a cursor. DownloadManager registers it so DownloadInfo
 * states persist in the xUtils database.
 */
package com.evdetra.audio.ui.download;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

class DbStateConverter implements ColumnConverter<HttpHandler.State> {
	DbStateConverter(DownloadManager manager) {
		this.manager = manager;
	}

	final DownloadManager manager;

	@Override
	public HttpHandler.State getFieldValue(Cursor cursor, int columnIndex) {// 读取数据
		// The int written by fieldValue2ColumnValue is read back through State.valueOf(int).
		return HttpHandler.State.valueOf(cursor.getInt(columnIndex));
	}

	@Override
	public HttpHandler.State getFieldValue(String fieldStringValue) {
		if (fieldStringValue == null)
			return null;
		// Enum name lookup: the string must match a constant name exactly, or
		// IllegalArgumentException is thrown; a null string returns null above.
		return HttpHandler.State.valueOf(fieldStringValue);
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}

	@Override
	public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
		return fieldValue.value();
	}
}
