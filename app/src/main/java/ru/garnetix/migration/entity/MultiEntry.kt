/*
 * Groups several entries into one object: source entries, copies of them, a shared company, a
 * start time and a visibility flag, and passes it between components as a Parcelable. Services,
 * workers and chained times apply to sources only, addressed by their index in that list.
 * getEntryAt, setTimeAt, setIDat and removeEntryAt instead use a combined index where sources come
 * first and copies follow, the same order getEntries returns. setupInternalTimes lays sources out
 * from timeBegin, and getTimeEnd relies on it. writeToParcel and CREATOR must keep the same field
 * order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.util.DateUtil

class MultiEntry : Parcelable {
	var sources = arrayListOf<Entry>()
	/**
	 * Copies are reached only through the combined index or through methods that act on whole
	 * lists.
	 */
	var copies = arrayListOf<Entry>()
	var mode = 1
	var company: Company? = null
	var discountId = 0
	var isVisible = true

	/**
	 * Start of the first source in milliseconds; zero means unset, and clearTime and the copy
	 * constructor reset it to zero.
	 */
	var timeBegin: Long = 0
	var time: String? = null

	constructor() {
		mode = 1
	}

	/**
	 * Builds an unsaved duplicate: each entry is cloned with its id zeroed and sorted back into
	 * sources or copies by isCopy, the start time is dropped, and the result starts hidden. mode
	 * and discountId keep their defaults, and an entry whose clone fails is skipped after its
	 * trace is printed.
	 */
	constructor(source: MultiEntry) {
		timeBegin = 0
		time = null
		company = source.company
		for (entry in source.getEntries()) {
			try {
				val copy = entry.clone()
				copy.id = 0
				if (entry.isCopy()) copies.add(copy)
				else sources.add(copy)
			} catch (e: CloneNotSupportedException) {
				e.printStackTrace()
			}
		}
		isVisible = false
	}

	fun getCompanyID(): Int = if (company == null) 0 else company!!.id

	/**
	 * A new list is built on each call, so changing the result leaves this object untouched;
	 * sources come first, which defines the combined index.
	 */
	fun getEntries(): ArrayList<Entry> = ArrayList<Entry>().apply {
		addAll(sources)
		addAll(copies)
	}

	override fun describeContents(): Int = 0

	// After a marker value, the fields are written in the order createFromParcel reads them
	override fun writeToParcel(out: Parcel, flags: Int) {
		// CREATOR reads this value and discards it.
		out.writeInt(1)
		out.writeTypedList(sources)
		out.writeTypedList(copies)
		out.writeInt(mode)
		// A 1 or 0 flag tells the reader whether a company body follows.
		company?.run {
			out.writeInt(1)
			writeToParcel(out, flags)
		} ?: run {
			out.writeInt(0)
		}
		out.writeInt(discountId)
		out.writeInt(if (isVisible) 1 else 0)
		out.writeLong(timeBegin)
		out.writeString(time)
	}

	fun sourceSize() = sources.size

	fun allSize() = sources.size + copies.size

	fun collectServices(): ArrayList<Service> = ArrayList<Service>().apply {
		for (entry in sources) for (service in entry.services) add(service)
	}

	fun clearTime() {
		timeBegin = 0
		time = null
		for (entry in sources) entry.setDateTime(0)
	}

	fun clearCopies() {
		copies.clear()
	}

	/**
	 * Chains sources back to back: with timeBegin T and lengths of 30 and 45 minutes, the first
	 * runs from T to T+30min and the second from T+30min to T+75min. Copies keep their own times.
	 */
	fun setupInternalTimes() {
		var begin = timeBegin
		for (i in sources.indices) {
			sources[i].setDateTime(begin)
			begin += sources[i].calculateLengthInMillis()
			sources[i].timeEnd = DateUtil.createFullUnixDateTime(begin)
		}
	}

	/**
	 * Negative or too large positions give an empty list instead of throwing.
	 */
	fun getServicesAt(position: Int) = if (position in 0 until sources.size) sources[position].services else arrayListOf()

	fun getWorkerIDAt(position: Int) = if (position < sources.size) sources[position].workerID else 0

	fun getService(entryPosition: Int, servicePosition: Int): Service {
		return sources[entryPosition].services[servicePosition]
	}

	/**
	 * Walks the combined index: with two sources and one copy, position 2 returns the copy and
	 * position 3 returns null.
	 */
	fun getEntryAt(position: Int): Entry? {
		var sum = 0
		for (source in sources) {
			if (sum == position) {
				return source
			}
			sum++
		}
		for (copy in copies) {
			if (sum == position) {
				return copy
			}
			sum++
		}
		return null
	}

	fun removeEntryByService(clickedService: Service) {
		for (entry in sources) {
			for (service in entry.services) {
				if (service.id == clickedService.id) {
					// Returning right after the removal stops the loops from going on over the
					// changed list, so only the first matching entry is removed.
					sources.removeIf { it === entry }
					return
				}
			}
		}
	}

	fun setWorker(position: Int, workerID: Int) {
		sources[position].setWorkerId(workerID)
	}

	fun validateServicesAndWorkers(): Boolean {
		for (entry in sources) if (entry.services.size == 0 || entry.workerID == 0) return false
		return true
	}

	fun addEntryByWorker(workerID: Int) {
		sources.add(Entry(1).apply {
			setWorkerId(workerID)
		})
	}

	fun removeEntryByWorker(workerID: Int) {
		for (i in 0 until sources.size) {
			val entry = sources[i]
			if (workerID == entry.workerID) {
				sources.remove(entry)
				return
			}
		}
	}

	fun addServiceToEntryAt(position: Int, service: Service) {
		// With no sources the position is ignored and a new entry holding the service is created.
		if (sources.isEmpty()) addEntryByService(service)
		else sources[position].services.add(service)
	}

	fun removeServiceFromEntry(position: Int, service: Service) {
		if (sources.isNotEmpty()) sources[position].services.removeIf { service.id == it.id }
	}

	fun getTimeEnd(): Long {
		// Recomputes every source's times first; it then reads the last source, so sources must
		// not be empty.
		setupInternalTimes()
		return sources[sourceSize() - 1].getMillisEnd()
	}

	fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
		sources[entryPosition].services = services
	}

	/**
	 * Uses the combined index; the matching entry gets the parsed start and an end equal to that
	 * start plus its length.
	 */
	fun setTimeAt(position: Int, date: String, time: String) {
		var sum = 0
		for (source in sources) {
			if (sum == position) {
				val begin = DateUtil.createDateTime(date, time)
				source.setDateTime(begin)
				source.timeEnd = DateUtil.createFullUnixDateTime(begin + source.calculateLengthInMillis())
			}
			sum++
		}
		for (copy in copies) {
			if (sum == position) {
				val begin = DateUtil.createDateTime(date, time)
				copy.setDateTime(begin)
				copy.timeEnd = DateUtil.createFullUnixDateTime(begin + copy.calculateLengthInMillis())
			}
			sum++
		}
	}

	fun addEntryByService(service: Service) {
		sources.add(Entry(1).apply { services = arrayListOf(service) })
	}

	fun addEntryCopy(entry: Entry?) {
		copies.add(Entry(entry!!))
	}

	fun validateEntriesTimes(): Boolean {
		for (source in sources) if (source.getMillisStart() == 0L) return false
		for (copy in copies) if (copy.getMillisStart() == 0L) return false
		return true
	}

	fun setIDsForOneTime(IDs: ArrayList<Long>) {
		// IDs are matched to sources by index and must not outnumber them; copies get none.
		for (i in IDs.indices) {
			sources[i].id = IDs[i]
		}
	}

	fun resetIDS() {
		for (i in sources.indices) {
			sources[i].id = 0
		}
		for (i in copies.indices) {
			copies[i].id = 0
		}
	}

	fun clear() {
		sources.clear()
		copies.clear()
	}

	fun setIDat(position: Int, reserveID: Long) {
		var sum = 0
		for (source in sources) {
			if (sum == position) {
				source.id = reserveID
			}
			sum++
		}
		for (copy in copies) {
			if (sum == position) {
				copy.id = reserveID
			}
			sum++
		}
	}

	fun removeEntryAt(position: Int) {
		var sum = 0
		// Iterating over snapshots lets entries be removed from the live lists during the walk.
		for (entry in ArrayList(sources)) {
			if (sum == position) {
				sources.remove(entry)
			}
			sum++
		}
		for (entry in ArrayList(copies)) {
			if (sum == position) {
				copies.remove(entry)
			}
			sum++
		}
		// The first copy becomes a source when no source is left
		if (sources.size == 0 && copies.size > 0) {
			sources.add(Entry(copies[0]))
			copies.removeAt(0)
		}
	}

	fun getLength(): Int {
		var length = 0
		// Sums service times of sources only, because collectServices skips copies.
		for (service in collectServices()) length += service.time
		return length
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MultiEntry> = object : Parcelable.Creator<MultiEntry> {
			override fun createFromParcel(parcel: Parcel): MultiEntry {
				parcel.readInt()
				return MultiEntry().apply {
					sources = parcel.createTypedArrayList(Entry.CREATOR) ?: arrayListOf()
					copies = parcel.createTypedArrayList(Entry.CREATOR) ?: arrayListOf()
					mode = parcel.readInt()
					company = if (parcel.readInt() == 0) null else Company.CREATOR.createFromParcel(parcel)
					discountId = parcel.readInt()
					isVisible = parcel.readInt() != 0
					timeBegin = parcel.readLong()
					time = parcel.readString()
				}
			}

			override fun newArray(size: Int): Array<MultiEntry?> {
				return arrayOfNulls(size)
			}
		}
	}

}
