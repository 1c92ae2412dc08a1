package app.mapper

import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiAvailabilityDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiCurrencyDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiLinkItemDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiSalaryDto
import com.vk.dto.common.Availability
import com.vk.dto.common.ClassifiedJob
import com.vk.dto.common.Currency
import com.vk.dto.common.Salary
import com.vk.dto.common.SalaryPeriod

class ClassifiedsMapper {

    /**
     * Null unless summary, description, link, availability and salary are all present; only rules
     * may be missing.
     */
    fun mapClassifiedJob(dto: ClassifiedsWorkiLinkItemDto?): ClassifiedJob? = dto?.let {
        val summary = dto.c() ?: return null
        val description = dto.f() ?: return null
        val link = dto.b() ?: return null
        ClassifiedJob(
            summary = summary,
            description = description,
            link = link,
            rules = dto.d(),
            availability = mapAvailability(dto.a()) ?: return null,
            salary = mapSalary(dto.g()) ?: return null,
            null,
            null
        )
    }

    /**
     * Missing bounds become 0.0, so an absent lower or upper limit reads as zero.
     */
    fun mapSalary(dto: ClassifiedsWorkiSalaryDto?): Salary? = dto?.let {
        Salary(
            from = dto.b()?.toDouble() ?: 0.0,
            to = dto.d()?.toDouble() ?: 0.0,
            currency = mapCurrency(dto.a()),
            period = mapSalaryPeriod(dto.c())
        )
    }

    /**
     * Null or any unmatched period maps to NONE rather than failing.
     */
    fun mapSalaryPeriod(dto: ClassifiedsWorkiSalaryDto.PeriodDto?) = when (dto) {
        ClassifiedsWorkiSalaryDto.PeriodDto.MONTHLY -> SalaryPeriod.MONTHLY
        ClassifiedsWorkiSalaryDto.PeriodDto.DAILY -> SalaryPeriod.DAILY
        ClassifiedsWorkiSalaryDto.PeriodDto.HOURLY -> SalaryPeriod.HOURLY
        else -> SalaryPeriod.NONE
    }

    fun mapAvailability(dto: ClassifiedsWorkiAvailabilityDto?) = dto?.let {
        Availability(
            fullTime = dto.c(),
            partTime = dto.a(),
            freelance = dto.b(),
            volunteering = dto.d()
        )
    }

    /**
     * A missing symbol becomes an empty string; a null DTO gives a null currency.
     */
    fun mapCurrency(dto: ClassifiedsWorkiCurrencyDto?) = dto?.let {
        Currency(
            id = dto.id,
            name = dto.a(),
            symbol = dto.b().orEmpty()
        )
    }
}
