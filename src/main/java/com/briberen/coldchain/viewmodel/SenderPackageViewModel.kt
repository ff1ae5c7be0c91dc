/*
 * Keeps the PackageModel entries for a screen as LiveData, plus a separate LiveData holding the
 * most recently added entry. Each change mutates the same list instance and then reassigns it to
 * the LiveData so that observers are notified.
 */
package com.briberen.coldchain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briberen.coldchain.model.PackageModel

class SenderPackageViewModel : ViewModel() {
    // LiveData 用于数据变化
    private val _items = MutableLiveData<MutableList<PackageModel>>()
    /**
     * Exposed as read-only LiveData, but observers receive the same mutable list that this class
     * changes.
     */
    val items: LiveData<MutableList<PackageModel>> = _items

    // LiveData 用于单次事件
    private val _newItem = MutableLiveData<PackageModel>()
    val newItem: LiveData<PackageModel> = _newItem

    init {
        // 初始化空列表
        _items.value = mutableListOf()
    }

    // 添加新条目
    fun addItem(item: PackageModel) {
        // The fresh list is only a fallback in case the value is null.
        val list = _items.value ?: mutableListOf()
        list.add(item)
        _items.value = list
    }

    // 添加新条目并发送事件
    fun addNewItem(item: PackageModel) {
        addItem(item)
        // Set after addItem, so observers of items are notified before observers of newItem.
        _newItem.value = item
    }

    // 删除条目
    fun removeItem(item: PackageModel) {
        val list = _items.value
        // remove matches by equals and drops only the first equal entry.
        list?.remove(item)
        if (list != null) _items.value = list
    }

    // 清空列表
    fun clearItems() {
        val list = _items.value
        list?.clear()
        if (list != null) _items.value = list
    }
}
